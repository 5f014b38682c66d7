/*
 * Builds a Result from the evaluation XML with the JDK DOM parser. The text is encoded as UTF-8
 * and parsed, the first rec_paper is found, and its first child element supplies the total score
 * and the sentence, word, syll and phone elements beneath it. Each level keeps only direct
 * children with the expected tag, in document order, through children, while firstElement skips
 * text and other non-element nodes. The parser holds no fields, so one instance can serve any
 * number of calls.
 */
package com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.xml;

import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.Result;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Phone;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Sentence;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Syll;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Word;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses the evaluation XML: the total_score of the first element inside rec_paper, and its
 * sentence / word / syll / phone tree (phone content and dp_message).
 */
public class XmlResultParser {

    /**
     * Returns a Result with an empty sentence list and score 0 when there is no rec_paper or it
     * has no element child. A total_score or dp_message that does not parse as a number makes the
     * whole call throw.
     */
    public Result parse(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Result result = new Result();
        result.sentences = new ArrayList<>();
        // getElementsByTagName searches all descendants, so rec_paper need not sit directly under
        // the root; only the first match is used.
        NodeList papers = root.getElementsByTagName("rec_paper");
        if (papers.getLength() == 0) {
            return result;
        }
        // The score element is whichever element comes first under rec_paper, whatever its tag
        // name.
        Element paper = firstElement((Element) papers.item(0));
        if (paper == null) {
            return result;
        }
        result.total_score = Float.parseFloat(paper.getAttribute("total_score"));
        for (Element s : children(paper, "sentence")) {
            Sentence sentence = new Sentence();
            sentence.content = s.getAttribute("content");
            sentence.words = new ArrayList<>();
            for (Element w : children(s, "word")) {
                Word word = new Word();
                word.content = w.getAttribute("content");
                word.sylls = new ArrayList<>();
                for (Element y : children(w, "syll")) {
                    Syll syll = new Syll();
                    syll.phones = new ArrayList<>();
                    for (Element p : children(y, "phone")) {
                        Phone phone = new Phone();
                        phone.content = p.getAttribute("content");
                        // An absent dp_message counts as 0, the value for a phone read right.
                        phone.dp_message = p.hasAttribute("dp_message") ? Integer.parseInt(p.getAttribute("dp_message")) : 0;
                        syll.phones.add(phone);
                    }
                    word.sylls.add(syll);
                }
                sentence.words.add(word);
            }
            result.sentences.add(sentence);
        }
        return result;
    }

    private static Element firstElement(Element parent) {
        // Walks only the direct children and returns null when none of them is an element.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static ArrayList<Element> children(Element parent, String tag) {
        ArrayList<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // The tag is compared exactly against getNodeName, so an element whose name carries a
            // prefix does not match.
            if (n instanceof Element && tag.equals(n.getNodeName())) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
