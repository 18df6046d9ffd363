/*
 * Calls the app's SOAP web services over HTTP and returns each response as a string. Every getter
 * follows the same steps: build a transport to the shared base URL plus one .asmx endpoint, and
 * wrap the method name and parameters in a request object under a service namespace. It then sends
 * the request with a SOAPAction made of the namespace plus the method name, and stringifies the
 * first response value. The getters differ only in endpoint and namespace.
 */
package com.jaldavan.utils;

import app.http.ApiUrls;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoadData {
    /**
     * Escapes a value for a single-quoted field of the queries sent through these calls: a
     * backslash and an apostrophe get a backslash before them. Null stays null.
     */
    public static String escapeQuoted(String s) {
        // Backslashes are doubled before apostrophes are escaped, because the reverse order would
        // double the backslash just added; e.g. O'Neil\x becomes O\'Neil\\x.
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * OSS 服务接口
     *
     * @param MethodName 方法名称
     * @param properties 参数和值列表
     */
    public static String getDatas(String MethodName, List<PropertyInfo> properties) throws Exception {
        // The endpoint is built from ApiUrls.apiBaseUrl on every call, so a changed base URL
        // applies to the next request.
        final HttpTransportSE ht = new HttpTransportSE(ApiUrls.apiBaseUrl + "OSS.asmx");
        // Debug mode makes the transport keep the raw request and response text for tracing calls.
        ht.debug = true;
        String nameSpace = "http://ns.bookingco.example/";
        // The method name is both the SOAP body element and, below, the tail of the SOAPAction
        // header.
        final SoapObject rpc = new SoapObject(nameSpace, MethodName);
        // A null list sends the method with no parameters; otherwise parameters go out in list
        // order.
        if (properties != null)
            for (PropertyInfo info : properties) {
                rpc.addProperty(info);
            }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        // Encodes the request in the style that .NET ASMX services expect.
        envelope.dotNet = true;
        envelope.bodyOut = ht;
        envelope.setOutputSoapObject(rpc);
        // For a method named GetCity the SOAPAction is the namespace string followed directly by
        // GetCity, which is why each namespace here ends with a slash.
        String soapActionName = nameSpace + MethodName;// 得到方面,SOAPAction值
        // Blocks until the HTTP exchange finishes, so on Android it must run off the main thread;
        // network errors and SOAP faults reach the caller as exceptions.
        ht.call(soapActionName, envelope);
        final SoapObject response = (SoapObject) envelope.bodyIn;
        // getResponse yields the body's first result value, and its toString is the returned text;
        // a SOAP fault in the reply is thrown from getResponse instead.
        return envelope.getResponse().toString();
    }
    /**
     * IBE 服务接口
     *
     * @param MethodName 方法名称
     * @param properties 参数和值列表
     */
    public static String getIBEDatas(String MethodName, List<PropertyInfo> properties) throws Exception {
        // Same steps as getDatas, sent to the ibe.asmx endpoint under its own namespace.
        final HttpTransportSE ht = new HttpTransportSE(ApiUrls.apiBaseUrl + "ibe.asmx");
        ht.debug = true;
        String nameSpace = "http://ns2.bookingco.example/";
        final SoapObject rpc = new SoapObject(nameSpace, MethodName);
        if (properties != null)
            for (PropertyInfo info : properties) {
                rpc.addProperty(info);
            }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.dotNet = true;
        envelope.bodyOut = ht;
        envelope.setOutputSoapObject(rpc);
        String soapActionName = nameSpace + MethodName;// 得到方面,SOAPAction值
        ht.call(soapActionName, envelope);
        final SoapObject response = (SoapObject) envelope.bodyIn;
        return envelope.getResponse().toString();
    }
    /**
     * 账户服务接口
     *
     * @param MethodName 方法名称
     * @param properties 参数和值列表
     */
    public static String getBillDatas(String MethodName, List<PropertyInfo> properties) throws Exception {
        // Same steps as getDatas against account.asmx; getDatasBill uses this same endpoint and
        // namespace, so the two build identical requests.
        final HttpTransportSE ht = new HttpTransportSE(ApiUrls.apiBaseUrl + "account.asmx");
        ht.debug = true;
        String nameSpace = "http://api.travelhub.example/";
        final SoapObject rpc = new SoapObject(nameSpace, MethodName);
        if (properties != null)
            for (PropertyInfo info : properties) {
                rpc.addProperty(info);
            }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.dotNet = true;
        envelope.bodyOut = ht;
        envelope.setOutputSoapObject(rpc);
        String soapActionName = nameSpace + MethodName;// 得到方面,SOAPAction值
        ht.call(soapActionName, envelope);
        final SoapObject response = (SoapObject) envelope.bodyIn;
        return envelope.getResponse().toString();
    }
    /**
     * 图片服务接口
     *
     * @param MethodName 方法名称
     * @param properties 参数和值列表
     */
    public static String getDatasImage(String MethodName, List<PropertyInfo> properties) throws Exception {
        // Same steps as getDatas against ServiceImg.asmx, under a namespace that differs from
        // every other getter here.
        final HttpTransportSE ht = new HttpTransportSE(ApiUrls.apiBaseUrl + "ServiceImg.asmx");
        ht.debug = true;
        String nameSpace = "http://tempuri.org/";
        final SoapObject rpc = new SoapObject(nameSpace, MethodName);
        if (properties != null)
            for (PropertyInfo info : properties) {
                rpc.addProperty(info);
            }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.dotNet = true;
        envelope.bodyOut = ht;
        envelope.setOutputSoapObject(rpc);
        String soapActionName = nameSpace + MethodName;// 得到方面,SOAPAction值
        ht.call(soapActionName, envelope);
        final SoapObject response = (SoapObject) envelope.bodyIn;
        return envelope.getResponse().toString();
    }
    /**
     * HBE 服务接口
     *
     * @param MethodName 方法名称
     * @param properties 参数和值列表
     */
    public static String getDatasHouse(String MethodName, List<PropertyInfo> properties) throws Exception {
        // Same steps as getDatas against hbe.asmx, sharing the namespace of the account getters.
        final HttpTransportSE ht = new HttpTransportSE(ApiUrls.apiBaseUrl + "hbe.asmx");
        ht.debug = true;
        String nameSpace = "http://api.travelhub.example/";
        final SoapObject rpc = new SoapObject(nameSpace, MethodName);
        if (properties != null)
            for (PropertyInfo info : properties) {
                rpc.addProperty(info);
            }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.dotNet = true;
        envelope.bodyOut = ht;
        envelope.setOutputSoapObject(rpc);
        String soapActionName = nameSpace + MethodName;// 得到方面,SOAPAction值
        ht.call(soapActionName, envelope);
        final SoapObject response = (SoapObject) envelope.bodyIn;
        return envelope.getResponse().toString();
    }
    /**
     * 火车票服务接口
     *
     * @param MethodName 方法名称
     * @param properties 参数和值列表
     */
    public static String getTrainDatas(String MethodName, List<PropertyInfo> properties) throws Exception {
        // Same steps as getDatas against train.asmx, sharing getDatas's namespace.
        final HttpTransportSE ht = new HttpTransportSE(ApiUrls.apiBaseUrl + "train.asmx");
        ht.debug = true;
        String nameSpace = "http://ns.bookingco.example/";
        final SoapObject rpc = new SoapObject(nameSpace, MethodName);
        if (properties != null)
            for (PropertyInfo info : properties) {
                rpc.addProperty(info);
            }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.dotNet = true;
        envelope.bodyOut = ht;
        envelope.setOutputSoapObject(rpc);
        String soapActionName = nameSpace + MethodName;// 得到方面,SOAPAction值
        ht.call(soapActionName, envelope);
        final SoapObject response = (SoapObject) envelope.bodyIn;
        return envelope.getResponse().toString();
    }
    /**
     * 账户服务接口
     *
     * @param MethodName 方法名称
     * @param properties 参数和值列表
     */
    public static String getDatasBill(String MethodName, List<PropertyInfo> properties) throws Exception {
        // Builds the same request as getBillDatas: account.asmx endpoint and the same namespace.
        final HttpTransportSE ht = new HttpTransportSE(ApiUrls.apiBaseUrl + "account.asmx");
        ht.debug = true;
        String nameSpace = "http://api.travelhub.example/";
        final SoapObject rpc = new SoapObject(nameSpace, MethodName);
        if (properties != null)
            for (PropertyInfo info : properties) {
                rpc.addProperty(info);
            }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
        envelope.dotNet = true;
        envelope.bodyOut = ht;
        envelope.setOutputSoapObject(rpc);
        String soapActionName = nameSpace + MethodName;// 得到方面,SOAPAction值
        ht.call(soapActionName, envelope);
        final SoapObject response = (SoapObject) envelope.bodyIn;
        return envelope.getResponse().toString();
    }
}
