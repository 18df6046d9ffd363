// Stand-in for ksoap2's SoapSerializationEnvelope, written for this project from its callers
// (utils/LoadData): writes the outgoing SoapObject as a SOAP 1.1 XML envelope (with dotNet the
// call's parameters are in the method's namespace, as .NET services expect) and parses the
// response body into SoapObject / SoapPrimitive; getResponse() is the first value of the answer.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Builds the request XML by hand and reads the response through a namespace-aware DOM parse.
 * Unlike ksoap2, this stub has no type mappings or xsi:type handling, so every value is sent as
 * its toString() text and read back as a SoapPrimitive or a nested SoapObject.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first value inside the response element (a .NET method's Result), or null. */
    public Object getResponse() {
        if (bodyIn instanceof SoapObject) {
            SoapObject response = (SoapObject) bodyIn;
            if (!response.getProperties().isEmpty()) {
                return response.getProperties().get(0).getValue();
            }
        }
        return null;
    }

    @Override
    public byte[] createRequest() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:i=\"").append(XSI).append("\">");
        xml.append("<soap:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject call = (SoapObject) bodyOut;
            if (dotNet) {
                xml.append('<').append(call.getName()).append(" xmlns=\"").append(escape(call.getNamespace())).append("\">");
                writeProperties(xml, call);
                xml.append("</").append(call.getName()).append('>');
            } else {
                xml.append("<n0:").append(call.getName()).append(" xmlns:n0=\"").append(escape(call.getNamespace())).append("\">");
                writeProperties(xml, call);
                xml.append("</n0:").append(call.getName()).append('>');
            }
        }
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void writeProperties(StringBuilder xml, SoapObject object) {
        for (PropertyInfo info : object.getProperties()) {
            String name = info.getName();
            Object value = info.getValue();
            if (value == null) {
                xml.append('<').append(name).append(" i:nil=\"true\"/>");
            } else if (value instanceof SoapObject) {
                xml.append('<').append(name).append('>');
                writeProperties(xml, (SoapObject) value);
                xml.append("</").append(name).append('>');
            } else {
                xml.append('<').append(name).append('>').append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void parseResponse(InputStream in) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP response: " + e.getMessage(), e);
        }
        NodeList bodies = document.getElementsByTagNameNS(ENV, "Body");
        Element content = bodies.getLength() == 0 ? null : firstElement((Element) bodies.item(0));
        if (content == null) {
            throw new IOException("SOAP response has no body");
        }
        // A Fault is thrown here as a plain IOException carrying the faultstring, unlike ksoap2,
        // which stores a SoapFault in bodyIn and throws it from getResponse().
        if ("Fault".equals(content.getLocalName()) && ENV.equals(content.getNamespaceURI())) {
            NodeList reason = content.getElementsByTagName("faultstring");
            throw new IOException(reason.getLength() > 0 ? reason.item(0).getTextContent() : "SOAP Fault");
        }
        bodyIn = read(content);
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element childElement = (Element) child;
            PropertyInfo info = new PropertyInfo();
            info.setName(childElement.getLocalName());
            if ("true".equals(childElement.getAttributeNS(XSI, "nil"))) {
                info.setValue(null);
            } else if (firstElement(childElement) != null) {
                info.setValue(read(childElement));
            } else {
                info.setValue(new SoapPrimitive(childElement.getTextContent()));
            }
            object.addProperty(info);
        }
        return object;
    }

    private static Element firstElement(Element parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) child;
            }
        }
        return null;
    }
}
