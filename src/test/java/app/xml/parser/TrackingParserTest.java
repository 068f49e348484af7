package app.xml.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ad.core.adFetcher.model.Tracking;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import parsing.ParseContext;

/** Ads: a VAST document's tracking events are read with their event, offset, URL and raw XML. */
@RunWith(RobolectricTestRunner.class)
public class TrackingParserTest {

    private static Tracking parse(String xml) {
        return new ParseContext(xml, false).parse(TrackingParser.class, "Tracking").getTracking();
    }

    @Test
    public void readsTheTrackingEvent() {
        String element = "<Tracking event=\"progress\" offset=\"00:00:05\"> https://ads.example/t?e=progress </Tracking>";
        Tracking tracking = parse("<VAST><TrackingEvents>" + element + "</TrackingEvents></VAST>");

        assertEquals("progress", tracking.getEvent());
        assertEquals("00:00:05", tracking.getOffset());
        assertTrue("the offset is not read as a time", tracking.offsetType() instanceof Tracking.OffsetType.Time);
        assertEquals(5.0, tracking.offsetType().getValue(), 1e-9);
        assertEquals("https://ads.example/t?e=progress", tracking.getValue());
        assertEquals(element, tracking.getXmlString());
    }

    @Test(expected = IllegalStateException.class)
    public void refusesADocumentWithoutTheElement() {
        parse("<VAST><Impression>https://ads.example/i</Impression></VAST>");
    }
}
