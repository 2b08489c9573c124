/*
 * Reads the service's XML answers with an Android pull parser. openRoot positions the parser on
 * the root start tag and checks its name. parseToken then reads that root's token attribute, while
 * parseEntitlements walks the rest of the document. Every failure surfaces as an
 * EntitlementException, so callers deal with one exception type.
 */
package com.gm.buickinfosource_2015.entitlement;

import android.util.Xml;

import com.gm.buickinfosource_2015.entitlement.exceptions.EntitlementException;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the answers of the entitlement service:
 * <pre>
 * &lt;signin token="..."/&gt;
 * &lt;entitlements&gt;
 *     &lt;entitlement productId="..." type="..." subscriberId="..." subscriberType="..."/&gt;
 * &lt;/entitlements&gt;
 * </pre>
 */
@Singleton
public class EntitlementXmlParser
{
    private static final String SIGNIN = "signin";
    private static final String ENTITLEMENTS = "entitlements";
    private static final String ENTITLEMENT = "entitlement";

    @Inject
    public EntitlementXmlParser()
    {
    }

    /**
     * @return The token of a sign-in answer.
     */
    public String parseToken(InputStream stream) throws EntitlementException
    {
        XmlPullParser parser = openRoot(stream, SIGNIN);
        // The token is read from the root's own attributes, so the parser has to stay on the root
        // tag that openRoot left it on.
        String token = parser.getAttributeValue(null, "token");
        // A missing or empty token attribute is treated as a failed sign-in, not as a sign-in
        // without a token.
        if (token == null || token.isEmpty())
        {
            throw new EntitlementException("The sign-in answer holds no token");
        }
        return token;
    }

    public List<Entitlement> parseEntitlements(InputStream stream) throws EntitlementException
    {
        XmlPullParser parser = openRoot(stream, ENTITLEMENTS);
        List<Entitlement> entitlements = new ArrayList<Entitlement>();
        try
        {
            // The walk runs to the end of the document. An empty entitlements element therefore
            // yields an empty list, not an error.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
            {
                // Any start tag named entitlement counts, at any depth under the root, and other
                // tags are skipped.
                if (event == XmlPullParser.START_TAG && ENTITLEMENT.equals(parser.getName()))
                {
                    Entitlement entitlement = new Entitlement();
                    // A missing attribute leaves its field null; nothing here checks for a
                    // productId.
                    entitlement.productId = parser.getAttributeValue(null, "productId");
                    entitlement.type = parser.getAttributeValue(null, "type");
                    entitlement.subscriberId = parser.getAttributeValue(null, "subscriberId");
                    entitlement.subscriberType = parser.getAttributeValue(null, "subscriberType");
                    entitlements.add(entitlement);
                }
            }
        }
        catch (Exception e)
        {
            throw new EntitlementException("Could not read the entitlements", e);
        }
        return entitlements;
    }

    /**
     * @return A parser on the root element, which must have the given name.
     */
    private XmlPullParser openRoot(InputStream stream, String rootName) throws EntitlementException
    {
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            // The input is decoded as UTF-8 whatever the XML declaration says.
            parser.setInput(stream, "UTF-8");
            // nextTag skips whitespace before the first tag and throws on any other text there.
            // That failure is wrapped below.
            parser.nextTag();
            if (!rootName.equals(parser.getName()))
            {
                throw new EntitlementException("Unexpected answer <" + parser.getName() + ">");
            }
            return parser;
        }
        catch (EntitlementException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new EntitlementException("Could not read the answer", e);
        }
    }
}
