package mobi.zentalia.engtobn.Utility;

import java.util.Locale;

/**
 * Speaks text in English (en-US), as TextToVoice does in Bengali.
 */
public class TextToVoiceEN extends TextToVoice {

    public TextToVoiceEN() {
        super(new Locale("en", "US"));
    }
}
