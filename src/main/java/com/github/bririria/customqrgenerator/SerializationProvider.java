/*
 * Declares a contract for supplying a kotlinx SerializersModule, plus an empty static placeholder
 * method in DefaultImpls.
 */
package com.github.bririria.customqrgenerator;

import kotlinx.serialization.modules.SerializersModule;

public interface SerializationProvider {

    public final class DefaultImpls {
        public static void getDefaultSerializersModule$annotations() {
        }
    }

    SerializersModule getDefaultSerializersModule();
}
