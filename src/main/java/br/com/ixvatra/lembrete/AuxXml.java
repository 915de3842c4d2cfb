/*
 * Pulls text between simple XML tags by plain string search, with no parser. getFirstTag and
 * getFirstTagParcial store the document and reset a cursor. getNextTag and getNextTagParcial
 * continue from that cursor, so sibling tags must be read in document order after a getFirst call.
 * Static helpers strip a CDATA wrapper and fetch a URL body as text.
 */
package br.com.ixvatra.lembrete;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class AuxXml {

    private String sXML;
    /**
     * Cursor at the closing tag of the last match; it stays unchanged when a search finds nothing.
     */
    private int posXML;

    public String getFirstTag(String tag, String ArqXML) {
        sXML = ArqXML;
        posXML = 0;
        return this.getNextTag(tag);
    }

    public String getNextTag(String tag) {
        String retorno = "";

        // Only the exact form "<tag>" matches, so a tag with attributes is not found. For example,
        // tag "a" in "<a>x</a>" gives ini 0, moved to 3, then fim 4, and it returns "x" with
        // posXML set to 4.
        int ini = sXML.indexOf("<" + tag + ">", posXML);
        if (ini >= 0 && ini + (tag.length() + 2) < sXML.length())
        {
            ini += tag.length() + 2;
            int fim = sXML.indexOf("</" + tag + ">", ini);
            if (fim >= 0)
            {
                retorno = sXML.substring(ini, fim);
                posXML = fim;
            }
        }

        return retorno;
    }

    public String getFirstTagParcial(String tag, String ArqXML) {
        sXML = ArqXML;
        posXML = 0;
        return this.getNextTagParcial(tag);
    }

    public String getNextTagParcial(String tag) {
        String retorno = "";

        // Matches an opening tag followed by a space, as with attributes. It skips to that tag's
        // '>' and returns the content up to the next "</tag".
        int ini = sXML.indexOf("<" + tag + " ", posXML);
        if (ini >= 0)
        {
            ini = sXML.indexOf(">", ini + (tag.length() + 1));
            if (ini >= 0 && ini + 1 < sXML.length()) {
                ini++;
                int fim = sXML.indexOf("</" + tag, ini);
                if (fim >= 0)
                {
                    retorno = sXML.substring(ini, fim);
                    posXML = fim;
                }
            }
        }

        return retorno;
    }

    /**
     * Works on the first "<tag " in ArqXML and neither reads nor moves the cursor. The param="..."
     * search runs from there to the end of the text, not only within that tag.
     */
    public String getParamFirstTagParcial(String tag, String param, String ArqXML) {
        String retorno = "";

        int ini = ArqXML.indexOf("<" + tag + " ");
        if (ini >= 0)
        {
            ini = ArqXML.indexOf(param + "=\"", ini + (tag.length() + 1));
            if (ini >= 0  && ini + (param.length() + 2) < ArqXML.length()) {
                ini += param.length() + 2;
                int fim = ArqXML.indexOf("\"", ini);
                if (fim >= 0)
                    retorno = ArqXML.substring(ini, fim);
            }
        }

        return retorno;
    }

    /**
     * Returns the text between the first "![CDATA[" and the next "]]", trimmed; without the
     * marker, the whole input is trimmed.
     */
    public static String filtraCData(String xml) {
        int ini = xml.indexOf("![CDATA[");
        if (ini >= 0) {
            ini += "![CDATA[".length();
            int fim = xml.indexOf("]]", ini);
            if (fim >= 0)
                xml = xml.substring(ini, fim);
        }

        return xml.trim();
    }

    /**
     * A timeout of 0 keeps the connection defaults. Each line is re-joined with "\n". Any
     * exception is printed and yields "", the same as an empty body.
     */
    public static String getUrlContent(String sUrl, int timeout) {
        try {
            URL url = new URL(sUrl);
            URLConnection conn = url.openConnection();
            if (timeout != 0) {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
            }
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer buffer = new StringBuffer("");

            String line;
            while ((line = rd.readLine()) != null) {
                buffer.append(line + "\n");
            }
            rd.close();
            return buffer.toString();
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return "";
    }

}
