/*
 * Checks the certificate rules directly on the model and helper classes, with no screen. The cases
 * cover which certificate types a passenger form shows or offers and which type a picker falls
 * back to. They also cover how a typed number and validity are written, how types are copied for a
 * new passenger, which rule flag each picker asks for, and how the international chooser names a
 * document by type code. Every case builds its lists with certificate, which
 * PassengerFormRulesTest also uses.
 */
package com.jaldavan.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.passenger.model.CertificateGroups;
import com.jaldavan.utils.CertificateUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The certificate rules that the passenger forms and pickers rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityDocumentRulesTest {

    /**
     * Builds one certificate from a type code, a type name, a number and a validity. Null and
     * empty strings are passed on as given, and the cases below use both to check that each counts
     * as blank.
     */
    static CertificateModel certificate(int code, String name, String number, String validity) {
        CertificateModel model = new CertificateModel();
        model.setCredentCode(code);
        model.setCredentName(name);
        model.setCardContent(number);
        model.setCardValidity(validity);
        return model;
    }

    /** The passenger form shows the types that hold a number or a validity and offers the others to add. */
    @Test
    public void formShowsFilledCertificatesAndSavesWhatWasTyped() {
        // Code 1 has a number, code 16 only a validity, and code 2 neither, so 1 and 16 are shown
        // and 2 is offered to add.
        CertificateGroups groups = new CertificateGroups(Arrays.asList(
                certificate(1, "身份证", "110101199003071234", ""),
                certificate(2, "护照", "", null),
                certificate(16, "其他证件", null, "2030-01-01")));
        assertEquals(2, groups.getDisplayCertificates().size());
        assertEquals(1, groups.getMissingCertificates().size());
        assertEquals(2, groups.getMissingCertificates().get(0).getCredentCode());
        // The position of a missing type is its index in the input list, here 1.
        assertEquals(1, groups.getMissingCertificates().get(0).getPosition());

        // Changes the number through the adapter setter. The map for code 1 then carries 123X in
        // place of 1234, so what the form sends is what was typed, not what was loaded.
        groups.getDisplayCertificates().get(0).setCertificateCodeForAdapter("11010119900307123X");
        List<Map<String, Object>> sent = groups.toAdapterMaps();
        // Only the shown certificates are sent, in input order: code 1, then code 16.
        assertEquals(2, sent.size());
        assertEquals(1, sent.get(0).get("CredentCode"));
        assertEquals("11010119900307123X", sent.get(0).get("CardContent"));
        assertEquals(16, sent.get(1).get("CredentCode"));
        assertEquals("2030-01-01", sent.get(1).get("CardValidity"));
    }

    /** A passenger without any number still gets one certificate row, which is not offered again. */
    @Test
    public void passengerWithoutNumbersShowsTheFirstTypeOnly() {
        CertificateModel idCard = certificate(1, "身份证", null, null);
        // Neither certificate has a number or validity, so only the first in list order is shown.
        // The same object is returned, not a copy, and the second is still offered.
        CertificateGroups groups = new CertificateGroups(Arrays.asList(idCard, certificate(2, "护照", "", "")));
        assertEquals(1, groups.getDisplayCertificates().size());
        assertSame(idCard, groups.getDisplayCertificates().get(0));
        assertEquals(1, groups.getMissingCertificates().size());
        assertEquals(2, groups.getMissingCertificates().get(0).getCredentCode());
    }

    /** Pickers show the passenger's own type when it has a number, else the first type that has one. */
    @Test
    public void usableCertificateIsTheWantedTypeOrTheFirstWithANumber() {
        List<CertificateModel> list = Arrays.asList(certificate(1, "身份证", "", ""),
                certificate(2, "护照", "E12345678", ""), certificate(4, "台湾居民来往大陆通行证", "T1234567", ""));
        // Type 4 has a number, so the wanted type is kept.
        assertEquals(4, CertificateHelper.resolveCredentCode(4, list));
        // Type 1 has an empty number, so the first type that has one, type 2 at index 1, is used.
        assertEquals(2, CertificateHelper.resolveCredentCode(1, list));
        // With no number anywhere the result is 0, a code that none of these types uses.
        assertEquals(0, CertificateHelper.resolveCredentCode(1, Arrays.asList(certificate(1, "身份证", null, null))));

        // findCertificateByCode skips the type-1 entry whose number is empty, while
        // findCertificate with true still returns it at position 0. A code not in the list, such
        // as 0, gives null.
        assertNull(CertificateHelper.findCertificateByCode(1, list));
        assertEquals(0, CertificateHelper.findCertificate(1, list, true).getPosition());
        assertEquals("T1234567", CertificateHelper.findCertificateByCode(4, list).getCardContent());
        assertNull(CertificateHelper.findCertificate(0, list, true));
    }

    /** The flight form writes the typed number into its own type only. */
    @Test
    public void typedNumberGoesIntoTheChosenTypeOnly() {
        List<CertificateModel> list = Arrays.asList(certificate(1, "身份证", "110101199003071234", ""),
                certificate(2, "护照", "", ""));
        // Writes the number and validity into the entry whose code is 2, the second one. The ID
        // card entry keeps its own number.
        CertificateHelper.fillCertificate(2, list, "E7654321", "2031-01-01");
        assertEquals("E7654321", list.get(1).getCardContent());
        assertEquals("2031-01-01", list.get(1).getCardValidity());
        assertEquals("110101199003071234", list.get(0).getCardContent());
    }

    /** A new passenger starts from another's certificate types, without that passenger's numbers. */
    @Test
    public void newPassengerTakesTypesAndRulesButNoNumbers() {
        CertificateModel passport = certificate(2, "护照", "E12345678", "2030-01-01");
        passport.setCredentValityType(1);
        passport.setCredentRegex("^E\\d{8}$");
        // The copy keeps code, name, validity type and pattern but has a null number and validity,
        // so a new passenger starts blank. A null list copies to an empty one.
        List<CertificateModel> copy = CertificateHelper.copyCertificates(Arrays.asList(passport));
        assertEquals(1, copy.size());
        assertEquals(2, copy.get(0).getCredentCode());
        assertEquals("护照", copy.get(0).getCredentName());
        assertEquals(1, copy.get(0).getCredentValityType());
        assertEquals("^E\\d{8}$", copy.get(0).getCredentRegex());
        assertNull(copy.get(0).getCardContent());
        assertNull(copy.get(0).getCardValidity());
        assertTrue(CertificateHelper.copyCertificates(null).isEmpty());
    }

    /** The certificate rules asked for depend on the picker: flight 1, train 2, hotel 4, others none. */
    @Test
    public void eachPickerAsksForItsOwnCertificateRules() {
        // Picker flag to rule flag: 0 gives 1, 1 gives 2, 2 gives 4, and 3 gives 0.
        assertEquals(1, CertificateHelper.convertCertificateFlag(0));
        assertEquals(2, CertificateHelper.convertCertificateFlag(1));
        assertEquals(4, CertificateHelper.convertCertificateFlag(2));
        assertEquals(0, CertificateHelper.convertCertificateFlag(3));
    }

    /** The international chooser shows each passenger's document by the type code. */
    @Test
    public void chooserNamesTheDocumentOfEachType() {
        FlightTransPeopleBean bean = new FlightTransPeopleBean();
        bean.setIdcard("110101199003071234");
        bean.setPassport("E12345678");
        bean.setPassportValidity("2030-01-01");
        bean.setHomeReturnCode("H1234567");
        // Code 1 reads idcard, code 2 reads passport and passportValidity, and code 32 gets its
        // own type name. An unknown code such as 99 gives id -1 and an empty number rather than
        // null.
        assertEquals("身份证", CertificateUtils.buildCertificateInfo(bean, 1).getCertificateTypeStr());
        assertEquals("110101199003071234", CertificateUtils.buildCertificateInfo(bean, 1).getCertificateCode());
        assertEquals("E12345678", CertificateUtils.buildCertificateInfo(bean, 2).getCertificateCode());
        assertEquals("2030-01-01", CertificateUtils.buildCertificateInfo(bean, 2).getCertificateValidity());
        assertEquals("港澳居民来往内地通行证", CertificateUtils.buildCertificateInfo(bean, 32).getCertificateTypeStr());
        assertEquals(-1, CertificateUtils.buildCertificateInfo(bean, 99).getCertificateId());
        assertEquals("", CertificateUtils.buildCertificateInfo(bean, 99).getCertificateCode());
    }
}
