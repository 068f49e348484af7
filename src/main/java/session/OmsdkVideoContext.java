package session;

import android.view.View;
import android.webkit.WebView;
import com.obleno.obfuscated.types.AdSessionType;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import omid.OmidBridge;
import org.json.JSONObject;

/**
 * One OMID ad session: its WebView (through the state publisher), its configuration and the events it
 * has already sent.
 */
public class OmsdkVideoContext {

    public StatePublisher statePublisher;
    public final Configuration configuration;
    public final JSONObject context;
    public final String adSessionId = UUID.randomUUID().toString();
    public final List<WeakReference<View>> viewReferences = new ArrayList<>();
    public final List<View> friendlyObstructions = new ArrayList<>();
    public boolean started;
    public boolean finished;
    public boolean impressionOccurred;
    public boolean loadedOccurred;

    public OmsdkVideoContext(StatePublisher statePublisher, Configuration configuration, JSONObject context) {
        this.statePublisher = statePublisher;
        this.configuration = configuration;
        this.context = context;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        if (started) {
            return;
        }
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        started = true;
        OmidBridge.callMethod(statePublisher.getWebView(), "startSession", adSessionId, context);
    }

    /** Who sends the impression and how the creative is rendered. */
    public static class Configuration {
        public final AdSessionType impressionOwner;
        public final String creativeType;
        public final String impressionType;

        public Configuration(AdSessionType impressionOwner, String creativeType, String impressionType) {
            this.impressionOwner = impressionOwner;
            this.creativeType = creativeType;
            this.impressionType = impressionType;
        }
    }

    /** Holds the session's WebView and publishes events into it. */
    public static class StatePublisher {
        private WebView webView;

        public StatePublisher(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }

        public void publishMediaEvent(String event) {
            OmidBridge.callMethod(webView, "publishMediaEvent", event);
        }

        public void publishMediaEvent(String event, JSONObject properties) {
            OmidBridge.callMethod(webView, "publishMediaEvent", event, properties);
        }

        public void destroy() {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        }
    }
}
