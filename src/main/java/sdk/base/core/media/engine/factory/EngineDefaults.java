/*
 * Supplies shared fallback engines so that callers holding a possibly null engine reference always
 * get an object to call. Each OrDefault method returns its argument when it is non-null, and
 * otherwise returns the matching static field.
 */
package sdk.base.core.media.engine.factory;

import sdk.base.core.media.engine.stub.NullAudioEngine;
import sdk.base.core.media.engine.stub.NullIMEngine;
import sdk.base.core.media.engine.stub.NullVoiceEngine;

import com.huawei.game.gmme.internal.api.GameAudioEngine;
import com.huawei.game.gmme.internal.api.GameIMEngine;
import com.huawei.game.gmme.internal.api.GameVoiceEngine;

public class EngineDefaults {
    /**
     * These fields are public and not final, so the fallback returned later is whatever instance
     * the field holds at the moment of the call.
     */
    public static GameIMEngine imEngine = new NullIMEngine();
    public static GameVoiceEngine voiceEngine = new NullVoiceEngine();
    public static GameAudioEngine audioEngine = new NullAudioEngine();
    public static GameAudioEngine audioEngineOrDefault(GameAudioEngine engine){
        return engine == null ? audioEngine:engine;
    }
    public static GameIMEngine imEngineOrDefault(GameIMEngine engine) {
        return engine == null ? imEngine : engine;
    }
    public static GameVoiceEngine voiceEngineOrDefault(GameVoiceEngine engine) {
        return engine == null ? voiceEngine : engine;
    }
}
