/*
 * Pulls tag-delimited pieces out of markup text with regular expressions. returnMatches and
 * returnMatchesDotAll collect each whole match in document order, with its surrounding tags. The
 * other methods chain these calls: they first cut out the fields, caption or content blocks, then
 * the <b> elements inside them. A regex failure is swallowed, so it only shows up as a shorter or
 * empty list.
 */
package vreme.slovenija;

import android.text.Html;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Parser {
    /**
     * No flags are used, so '.' stops at line breaks and an element split across lines is not
     * matched. Any exception, such as a malformed pattern, is caught silently, and the items found
     * so far are returned.
     */
    public ArrayList<String> returnMatches(String vhodniString, String regEx){
        ArrayList<String> myList = new ArrayList<>();
        try {
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(vhodniString);
            while (m.find()) {
                myList.add(m.group());
            }
        } catch (Exception e){
        }
        return myList;
    }
    public ArrayList<String> returnMatchesDotAll(String vhodniString, String regEx){
        ArrayList<String> myList = new ArrayList<>();
        try {
            // DOTALL lets '.' cross line breaks, so a lazy group like (.*?) can span several
            // lines.
            Pattern p = Pattern.compile(regEx, Pattern.DOTALL);
            Matcher m = p.matcher(vhodniString);
            while (m.find()) {
                myList.add(m.group());
            }
        } catch (Exception e){
        }
        return myList;
    }
    public ArrayList<String> returnFields(String vhodniString){
        // The outer matches are joined by ArrayList.toString into one string such as
        // "[<fields>...</fields>]" and searched again for bold elements. The loop below strips the
        // tags, so "<b>Date</b>" becomes "Date".
        ArrayList<String> pomStr_Fields = returnMatches(returnMatches(vhodniString, "<fields>(.*?)</fields>").toString(),"<b>(.*?)</b>");
        ArrayList<String> List_Fields = new ArrayList<>();
        for (int i = 0 ; i < pomStr_Fields.size() ; i++)
        {
            List_Fields.add(pomStr_Fields.get(i).replace("<b>","").replace("</b>",""));
        }
        return List_Fields;
    }
    public ArrayList<String> returnCaptions(String vhodniString){
        // Unlike returnFields, each caption entry keeps its <b> and </b> tags.
        return returnMatches(returnMatches(vhodniString, "<caption>(.*?)</caption>").toString(),"<b>(.*?)</b>");
    }
    public ArrayList<ArrayList<String>> returnContent(String vhodniString, String iskalniString){
        ArrayList<String> pomStr_Content = returnMatches(vhodniString, "<content>(.*?)</content>");
        ArrayList<ArrayList<String>> ReturnedStringObject = new ArrayList<>();
        String iskalniMString = "";

        // map the document type to the code found in the first field of each entry
        if (iskalniString.equalsIgnoreCase("Proforma"))
            iskalniMString = "PR";
        else
        if (iskalniString.equalsIgnoreCase("Offer"))
            iskalniMString = "PO";
        else
        if (iskalniString.equalsIgnoreCase("Invoice"))
            iskalniMString = "RN";

        for (int i = 0 ; i < pomStr_Content.size() ; i++)
        {
            // Each content block must hold at least one <b> element, otherwise get(0) throws and
            // the exception reaches the caller. The match still carries its tags, so Html.fromHtml
            // turns "<b>RN</b>" into "RN" before the case-insensitive compare.
            ArrayList<String> pomMString = returnMatches(pomStr_Content.get(i),"<b>(.*?)</b>");
            String pomm2 = Html.fromHtml(pomMString.get(0)).toString();
            if (pomm2.equalsIgnoreCase(iskalniMString))
                ReturnedStringObject.add(pomMString);
        }
        return ReturnedStringObject;
    }

    public ArrayList<ArrayList<String>> returnContentNoFilter(String vhodniString){
        ArrayList<String> pomStr_Content = returnMatches(vhodniString, "<content>(.*?)</content>");
        ArrayList<ArrayList<String>> ReturnedStringObject = new ArrayList<>();
        for (int i = 0 ; i < pomStr_Content.size() ; i++)
        {
            // Each inner list keeps the <b> tags of its entries, in the order they occur in the
            // block.
            ReturnedStringObject.add(returnMatches(pomStr_Content.get(i),"<b>(.*?)</b>"));
        }
        return ReturnedStringObject;
    }

}
