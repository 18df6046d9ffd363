/*
 * Serialises a payment launch request as a UTF-8 XML document with root upomp, holding the
 * merchant id, order id, order time and signature, and returns it as text. buildXML writes through
 * the caller's Writer and then reads the result back with toString, so the Writer must be one
 * whose toString returns what was written, such as a StringWriter.
 */
package com.jaldavan.utils;

import android.util.Xml;

import java.io.Writer;

import org.xmlpull.v1.XmlSerializer;

public class CreateXml {
    private String merchantId;//商户号
    private String merchantOrderId;//订单号
    private String merchantOrderTime;//启动支付插件的时间
    private String sign;//签名

    public CreateXml(String merchantId,String merchantOrderId,String merchantOrderTime,String sign){
        this.merchantId=merchantId;
        this.merchantOrderId=merchantOrderId;
        this.merchantOrderTime=merchantOrderTime;
        this.sign=sign;
    }
    public String buildXML(Writer w)throws Exception{
        String result = null;
        XmlSerializer xml=Xml.newSerializer(); 
        try{	
            xml.setOutput(w);
            xml.startDocument("UTF-8",true); 
                xml.startTag("", "upomp"); 
                    xml.attribute(null, "application", "LanchPay.Req"); 
                    xml.attribute(null, "version", "1.0.0");

                    xml.startTag(null, "merchantId"); 
                        xml.text(merchantId); 
                    xml.endTag(null, "merchantId"); 

                    xml.startTag(null, "merchantOrderId"); 
                    xml.text(merchantOrderId); 
                    xml.endTag(null, "merchantOrderId");    

                    xml.startTag(null, "merchantOrderTime"); 
                        xml.text(merchantOrderTime);
                    xml.endTag(null, "merchantOrderTime"); 

                    xml.startTag(null, "sign"); 
                        xml.text(sign); 
                    xml.endTag(null, "sign"); 
                xml.endTag("", "upomp"); 
            xml.endDocument(); 
            System.out.println("--------------------->");
            System.out.println(replaceString(w.toString(), "&amp;", "&"));
            // The serializer escapes & in field text as &amp;, and this turns each one back into a
            // bare &, so a sign of a&amp;b returns as a&b. Failures are printed and rethrown, so
            // no partial string is returned.
            result = replaceString(w.toString(), "&amp;", "&");
        } catch (Exception e) { 
            e.printStackTrace(); 
            throw e;
        } 
        return result;
	}
    /**
     * Replaces every literal occurrence of regex (plain text, not a pattern) by scanning left to
     * right and rebuilding the string; null input comes back as null, and input without a match
     * comes back unchanged.
     */
    public static String replaceString(String strData,String regex,String replacement)
    {
        if(strData != null)
        {
            int index;
            index = strData.indexOf(regex);
            String strNew = "";
            if(index >= 0)
            {
                while(index >= 0)
                {
                    strNew += strData.substring(0, index) + replacement;
                    strData = strData.substring(index + regex.length());
                    index = strData.indexOf(regex);
                }
                strNew += strData;
                return strNew;
            }
        }
        return strData;
    }
}
