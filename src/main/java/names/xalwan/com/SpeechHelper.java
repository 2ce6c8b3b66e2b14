/*
 * Wraps a TextToSpeech engine: init creates it, and the init callback sets US English and marks it
 * ready. speak only talks once ready and logs an error otherwise.
 */
package names.xalwan.com;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class SpeechHelper {
    private TextToSpeech tts = null;
    private boolean ready = false;

    private TextToSpeech.OnInitListener initListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int i) {

            if (i == TextToSpeech.SUCCESS) {
                int result = tts.setLanguage(Locale.US);
                // ready turns true on any successful init, even when setLanguage reports missing
                // data or an unsupported language, which is only logged.
                ready = true;
                if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("error","This Language is not supported");
                }

            } else
                Log.e("error", "Initialization Failed!");

        }
    };

    /**
     * Expects init to have created the engine first.
     */
    public void shutdown() {
        this.tts.shutdown();
    }

    public void init(Context context) {
        try {
            tts = new TextToSpeech(context, initListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void speak(String speakstring) {
        if (ready) {
            // QUEUE_FLUSH drops any utterance still queued or playing, so the newest text replaces
            // it.
            this.tts.speak(speakstring, TextToSpeech.QUEUE_FLUSH, null);

        } else {
            Log.e("error", "TTS Not Initialized");
        }
    }
}
