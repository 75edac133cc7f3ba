package com.github.bririria.customqrgenerator;

import h4.e_2;

/**
 * Implementors return the module; the nested static method has no body.
 */
public interface SerializationProvider {

    public final class DefaultImpls {
        public static void getDefaultSerializersModule$annotations() {
        }
    }

    e_2 getDefaultSerializersModule();
}
