/*
 * Interface of string constants, each produced by StringDecoder.decode when the interface is first
 * initialized. Any type that implements or references it reads the results as plain fields.
 */
package com.pelvavik.plugin;

public interface ConfigStrings {

    /**
     * Fields here are implicitly public static final. Because decode is a method call they are not
     * compile-time constants, so the first read of any of them initializes the whole interface and
     * runs decode once per field, in declaration order. If any decode call throws, the first
     * access fails with ExceptionInInitializerError and every later access fails with
     * NoClassDefFoundError.
     */
    String textConstA = StringDecoder.decode("");

    String textConstB = StringDecoder.decode("");

    String textConstC = StringDecoder.decode("");

    String textConstD = StringDecoder.decode("");

    String textConstE = StringDecoder.decode("");

    String textConstF = StringDecoder.decode("");

    String textConstG = StringDecoder.decode("");

    String textConstH = StringDecoder.decode("");

    String textConstI = StringDecoder.decode("");

    String textConstJ = StringDecoder.decode("");

    String textConstK = StringDecoder.decode("");

    String textConstL = StringDecoder.decode("");

    String textConstM = StringDecoder.decode("");

    String textConstN = StringDecoder.decode("");

    String textConstO = StringDecoder.decode("");

    String textConstP = StringDecoder.decode("");

    String textConstQ = StringDecoder.decode("");

    String textConstR = StringDecoder.decode("");

    String textConstS = StringDecoder.decode("");

    String textConstT = StringDecoder.decode("");

    String textConstU = StringDecoder.decode("");

    String textConstV = StringDecoder.decode("");

    String textConstW = StringDecoder.decode("");

    String textConstX = StringDecoder.decode("");

    String textConstY = StringDecoder.decode("");

    String textConstZ = StringDecoder.decode("");

    /**
     * The Cap-prefixed constants continue the same series after textConstZ and are initialized the
     * same way, in the same pass.
     */
    String textConstCapA = StringDecoder.decode("");

    String textConstCapB = StringDecoder.decode("");

    String textConstCapC = StringDecoder.decode("");

    String textConstCapD = StringDecoder.decode("");

    String textConstCapE = StringDecoder.decode("");

    String textConstCapF = StringDecoder.decode("");

    String textConstCapG = StringDecoder.decode("");

    String textConstCapH = StringDecoder.decode("");

    String textConstCapI = StringDecoder.decode("");

    String textConstCapJ = StringDecoder.decode("");

    String textConstCapK = StringDecoder.decode("");

    String textConstCapL = StringDecoder.decode("");

    String textConstCapM = StringDecoder.decode("");

    String textConstCapN = StringDecoder.decode("");

    String textConstCapO = StringDecoder.decode("");

    String textConstCapP = StringDecoder.decode("");

    String textConstCapQ = StringDecoder.decode("");

    String textConstCapR = StringDecoder.decode("");

    String textConstCapS = StringDecoder.decode("");

    String textConstCapT = StringDecoder.decode("");

    String textConstCapU = StringDecoder.decode("");

    String textConstCapV = StringDecoder.decode("");

    String textConstCapW = StringDecoder.decode("");
}
