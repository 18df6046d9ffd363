/*
 * Splits certificate models into ones to show and ones lacking both number and validity, and
 * always shows at least one. The constructor does the sorting and fills each shown model's adapter
 * fields, and toAdapterMaps then turns the shown list into maps in the same order.
 */
package com.jaldavan.passenger.model

import com.jaldavan.entity.certificate.CertificateModel

class CertificateGroups(val certificateModels: List<CertificateModel>) {
    var missingCertificates: MutableList<CertificateModel> = ArrayList() // Missing certificate
    var displayCertificates: MutableList<CertificateModel> = ArrayList() // Certificates to be displayed

    init {
        // Certificates with neither number nor validity are kept apart as missing
        val size = certificateModels.size
        // For example, three models that all lack both fields land in missing with positions 0, 1
        // and 2, and the fallback below then shows model 0, leaving 1 and 2.
        for (i in 0 until size) {
            val certificate = certificateModels[i]
            if (certificate.cardValidity.isNullOrEmpty() && certificate.cardContent.isNullOrEmpty()) {
                certificate.position = i
                missingCertificates.add(certificate)
            } else {
                certificate.certificateCodeForAdapter = certificate.cardContent
                certificate.certificateValidityForAdapter = certificate.cardValidity
                displayCertificates.add(certificate)
            }
        }

        if (displayCertificates.isEmpty()) {
            // Index 0 is read whenever nothing was shown, so an empty input list throws here.
            val certificate = certificateModels[0]
            certificate.certificateCodeForAdapter = certificate.cardContent
            certificate.certificateValidityForAdapter = certificate.cardValidity
            displayCertificates.add(certificate)

            // The number of certificates to be displayed cannot be 0
            with(missingCertificates.iterator()) {
                forEach {
                    if (certificate.credentCode == it.credentCode) {
                        remove()
                    }
                }
            }
        }
    }

    fun toAdapterMaps(): List<Map<String, Any?>> {
        val listOfMaps = ArrayList<Map<String, Any?>>()
        displayCertificates.forEach {
            listOfMaps.add(
                mapOf(
                    "CredentCode" to it.credentCode,
                    "CardContent" to it.certificateCodeForAdapter,
                    "CardValidity" to it.certificateValidityForAdapter
                )
            )
        }
        return listOfMaps
    }
}
