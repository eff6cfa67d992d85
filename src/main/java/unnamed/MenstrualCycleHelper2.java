/*
 * Computes an integer status for the running app from parsed thresholds, the digest of the package
 * signature and a key read from stored settings, and keeps that status in state. It can also send
 * an intent broadcast and make a reflective submit call. The constructor must run first: it
 * resolves parseMethod and parses every divisor, result code and level from three encoded strings
 * split on separator, and later methods only compare state against these values. checkState is the
 * main path. It reads the last check time through a store class, recomputes a result through
 * loadSettings, isSignatureValid and key decoding with splitFields, then writes state and the new
 * time with storeTimestamp. Nearly every outside class and method is reached by reflection on
 * names built at run time, and most failures are caught and turned into 0, null, an empty string,
 * false or a code.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import com.mc.miband1.ui.menstrual.MenstrualCycleSettingsActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Thresholds and codes are instance fields, so each instance carries its own parsed copy; the
 * static methods (the probes and the name helpers) cannot read any of them.
 */
public class MenstrualCycleHelper2 {
    /**
     * Set by the constructor, inside the branch taken when levelSixth exceeds 6307, to a further
     * new instance, and only while it is still null.
     */
    public static MenstrualCycleHelper2 instance;
    /**
     * Removed from decoded key text by splitFields, and compared in checkState with a settings
     * field as one condition for result 80.
     */
    public final String marker = new String(new byte[]{});
    /**
     * Split pattern for the three encoded strings in the constructor, for decoded key text in
     * splitFields and for the comparison strings in isSignatureValid; String.split treats it as a
     * regular expression.
     */
    public final String separator;
    /**
     * Current status. It starts at 0, which checkState treats as never computed and so always
     * recomputes. Guarded steps across the class compare it with one of the level thresholds, and
     * checkState overwrites it with each stored result.
     */
    public int state;
    /**
     * Reference values, one per probe method with the matching name. When the constructor takes
     * its second branch, it puts each probe result next to its expected value in a bundle, in the
     * declaration order of these fields.
     */
    public final int expected13;
    public final int expected110;
    public final int expected113;
    public final int expected14;
    public final int expected127;
    public final int expected53;
    public final int expected84;
    public final int expected99;
    public final int expected106;
    public final int expected20;
    public final int expected55;
    public final int expected46;
    public final int expected75;
    public final int expected12;
    public final int expected47;
    public final int expected13Second;
    public final int expected35;
    public final int expected24;
    public final int expected123;
    public final int expected73;
    public final int expected11;
    public final int expected109;
    public final int expected31;
    public final int expected9;
    public final int expected9Second;
    public final int expected68;
    public final int expected40;
    public final int expected91;
    public final int expected128;
    public final int expected108;
    public final int expected73Second;
    public final int expected76;
    public final int expected16;
    public final int expected116;
    /**
     * Static method taking a single String, resolved in the constructor. parseNumber calls it for
     * every numeric value, so until it is set, or if the lookup fails, each parse yields 0.
     */
    public Method parseMethod;
    /**
     * Divisors for the number decoded from the key: checkState accepts the number when either
     * divides it evenly, and verifyKey tests them in turn. Example with divisors 7 and 11: 77 and
     * 22 pass, 23 does not. A divisor of 0 makes the modulo throw ArithmeticException, which the
     * surrounding catch in both methods absorbs.
     */
    public final int primaryDivisor;
    public final int secondaryDivisor;
    /**
     * Result codes from the second encoded string, returned by checkState. codeBelowFirstLevel is
     * returned when state < levelFirst and codeBelowSecondLevel when state < levelSecond.
     * codeDefault is returned below levelSignatureCheck, codeUnsigned for a rejected signature
     * below levelFourth, and codeSignedEarly for an accepted signature below levelSixth.
     * codeKeyPending, codeUnverified and codeNoKeyType come from the key paths.
     */
    public final int codeBelowFirstLevel;
    public final int codeBelowSecondLevel;
    /**
     * Returned by checkState in place of any final state below levelMinimumResult; readTimestamp
     * also returns codeUnsigned, codeKeyPending and codeUnverified as early values.
     */
    public final int codeFallback;
    public final int codeUnverified;
    public final int codeDefault;
    public final int codeUnsigned;
    public final int codeSignedEarly;
    public final int codeKeyPending;
    public final int codeNoKeyType;
    /**
     * Thresholds from the third encoded string, assigned in the constructor in the order
     * levelFirst, levelSecond, levelMinimumResult, levelThird, levelSignatureCheck, levelFourth,
     * levelFifth, levelSixth, levelSeventh. Each is 0 until its assignment runs, so a comparison
     * of state 0 against it earlier in the constructor is false.
     */
    public final int levelFirst;
    public int levelSecond;
    public final int levelMinimumResult;
    public int levelThird;
    public final int levelSignatureCheck;
    public int levelFourth;
    public int levelFifth;
    public int levelSixth;
    public int levelSeventh;

    /**
     * Parses every divisor, code and level, then chooses between two branches by levelSixth. Above
     * 6307 it runs sendStateBroadcast, submitState, refreshState and checkState with a null
     * context, plus hasEmptyKey, verifyKey and resetTimestamp; otherwise it only pairs probe
     * results with the expected fields. A failure to resolve parseMethod is absorbed and makes
     * every parsed value 0, but an encoded string with too few pieces throws
     * ArrayIndexOutOfBoundsException out of the constructor.
     */
    public MenstrualCycleHelper2() {
        // Built before the first split below, because every split in the constructor uses it.
        byte[] separatorBytes = {95};
        separator = new String(separatorBytes);
        this.state = 0;
        expected13 = 290;
        expected110 = 263;
        expected113 = 557;
        expected14 = 273;
        expected127 = 927;
        expected53 = 15;
        expected84 = 260;
        expected99 = 411;
        expected106 = 103;
        expected20 = 911;
        expected55 = 102;
        expected46 = 973;
        expected75 = 33;
        expected12 = 121;
        expected47 = 625;
        expected13Second = 636;
        expected35 = 556;
        expected24 = 271;
        expected123 = 280;
        expected73 = 223;
        expected11 = 535;
        expected109 = 62;
        expected31 = 562;
        expected9 = 142;
        expected9Second = 616;
        expected68 = 436;
        expected40 = 332;
        expected91 = 735;
        expected128 = 735;
        expected108 = 271;
        expected73Second = 756;
        expected76 = 698;
        expected16 = 276;
        expected116 = 653;
        if (this.state < this.levelSixth) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        if (this.state < this.levelSecond) {
            try {
                Field declaredField = getClass().getDeclaredField("");
                declaredField.setAccessible(true);
                declaredField.set(this, "");
            } catch (Exception e) {}
        }
        if (this.state < this.levelSecond) {
            int[] pixels = new int[51373];
            for (int row = 0; row < 287; row++) {
                for (int col = 0; col < 179; col++) {
                    int pixel = pixels[row * 179 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        try {
            if (this.state < this.levelThird) {
                String[] parts = "".split("");
                String[] otherParts = "".split("");
                int min = Math.min(parts.length, otherParts.length);
                int index = 0;
                while (index < min) {
                    if (parseNumber(otherParts[index]) == 0) {
                        index++;
                    }
                }
            }
            // The class and its static parse method are looked up by names built from byte arrays;
            // any failure lands in the empty catch, leaves parseMethod null and makes every value
            // parsed below 0.
            Class<?> parserClass = Class.forName(new String(new byte[]{}));
            if (this.state < this.levelThird) {
                String[] parts = "".split("");
                String[] otherParts = "".split("");
                int min = Math.min(parts.length, otherParts.length);
                int index = 0;
                while (index < min) {
                    if (parseNumber(otherParts[index]) == 0) {
                        index++;
                    }
                }
            }
            parseMethod = parserClass.getDeclaredMethod(new String(new byte[]{}), String.class);
        } catch (Exception e) {}
        if (this.state < this.levelFifth) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        if (this.state < this.levelSeventh) {
            ReflectUtil.report("", "", "", "");
        }
        // The first encoded string needs at least eight pieces. For pieces p0 to p7,
        // primaryDivisor is parse(p1) and secondaryDivisor is parse(p7).
        String[] firstParts = new EncodedStrings(19).toString().split(separator);
        if (this.state < this.levelFifth) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        primaryDivisor = parseNumber(firstParts[1]);
        if (this.state < this.levelFifth) {
            Object[] values = new Object[138];
            values[0] = BundleFactory.create("", "");
            Object[] slots = values;
            for (int i = 0; i < 26; i++) {
                slots[i] = i;
            }
        }
        parseNumber(firstParts[3]);
        if (this.state < this.levelFifth) {
            Object[] values = new Object[183];
            values[0] = BundleFactory.create("", "");
            Object[] slots = values;
            for (int i = 0; i < 49; i++) {
                slots[i] = i;
            }
        }
        parseNumber(firstParts[5]);
        if (this.state < this.levelFifth) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[178];
            labels[0] = "";
            String[] entries = labels;
            for (int i = 0; i < 58; i++) {
                entries[i] = String.valueOf(i);
            }
            bundle.putString("", "");
            bundle.putInt("", 199);
        }
        this.secondaryDivisor = parseNumber(firstParts[7]);
        if (this.state < this.levelSecond) {
            int[] pixels = new int[60160];
            for (int row = 0; row < 235; row++) {
                for (int col = 0; col < 256; col++) {
                    int pixel = pixels[row * 256 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        // The second encoded string needs at least seventeen pieces. The nine codes are read from
        // pieces 0, 2, 4 and so on up to 16, in the order the code fields are declared, so an
        // odd-numbered piece is never read.
        String[] secondParts = new EncodedStrings(20).toString().split(separator);
        codeBelowFirstLevel = parseNumber(secondParts[0]);
        codeBelowSecondLevel = parseNumber(secondParts[2]);
        if (this.state < this.levelSecond) {
            try {
                Field declaredField = getClass().getDeclaredField("");
                declaredField.setAccessible(true);
                declaredField.set(this, "");
            } catch (Exception e) {}
        }
        codeFallback = parseNumber(secondParts[4]);
        if (this.state < this.levelThird) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        codeUnverified = parseNumber(secondParts[6]);
        codeDefault = parseNumber(secondParts[8]);
        if (this.state < this.levelFifth) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        codeUnsigned = parseNumber(secondParts[10]);
        if (this.state < this.levelSixth) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        codeSignedEarly = parseNumber(secondParts[12]);
        if (this.state < this.levelFourth) {
            String text = "";
            for (int i = 0; i < 42; i++) {
                text = text.concat("".substring(i));
            }
        }
        codeKeyPending = parseNumber(secondParts[14]);
        if (this.state < this.levelSecond) {
            int[] pixels = new int[27528];
            for (int row = 0; row < 148; row++) {
                for (int col = 0; col < 186; col++) {
                    int pixel = pixels[row * 186 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        codeNoKeyType = parseNumber(secondParts[16]);
        if (this.state < this.levelSecond) {
            try {
                Field declaredField = getClass().getDeclaredField("");
                declaredField.setAccessible(true);
                declaredField.set(this, "");
            } catch (Exception e) {}
        }
        // Same layout as the second string: seventeen or more pieces, with the nine levels read
        // from the even pieces 0 to 16 in declaration order.
        String[] thirdParts = new EncodedStrings(21).toString().split(separator);
        if (this.state < this.levelSecond) {
            int[] pixels = new int[50700];
            for (int row = 0; row < 195; row++) {
                for (int col = 0; col < 260; col++) {
                    int pixel = pixels[row * 260 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        levelFirst = parseNumber(thirdParts[0]);
        levelSecond = parseNumber(thirdParts[2]);
        if (this.state < this.levelSeventh) {
            ReflectUtil.report("", "", "", "");
        }
        levelMinimumResult = parseNumber(thirdParts[4]);
        levelThird = parseNumber(thirdParts[6]);
        if (this.state < this.levelFifth) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        levelSignatureCheck = parseNumber(thirdParts[8]);
        levelFourth = parseNumber(thirdParts[10]);
        if (this.state < this.levelFifth) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        levelFifth = parseNumber(thirdParts[12]);
        if (this.state < this.levelSeventh) {
            ReflectUtil.report("", "", "", "");
        }
        this.levelSixth = parseNumber(thirdParts[14]);
        if (this.state < levelSecond) {
            try {
                Field declaredField = getClass().getDeclaredField("");
                declaredField.setAccessible(true);
                declaredField.set(this, "");
            } catch (Exception e) {}
        }
        levelSeventh = parseNumber(thirdParts[16]);
        if (this.state < levelFifth) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        // state is still 0 at this point, so stateNow is 0 and the branch rests only on the parsed
        // levelSixth.
        int sixthLevel = this.levelSixth;
        int stateNow = this.state;
        if (sixthLevel > 6307) {
            if (stateNow < levelFifth) {
                Object[] values = new Object[161];
                values[0] = BundleFactory.create("", "");
                Object[] slots = values;
                for (int i = 0; i < 89; i++) {
                    slots[i] = i;
                }
            }
            // With a null context the broadcast method builds the intent and returns without
            // sending it.
            sendStateBroadcast(null);
            if (this.state < this.levelSixth) {
                try {
                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                } catch (Exception e) {}
            }
            if (this.state < levelFifth) {
                try {
                    Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                } catch (Exception e) {}
            }
            if (this.state < levelSecond) {
                int[] pixels = new int[66306];
                for (int row = 0; row < 258; row++) {
                    for (int col = 0; col < 257; col++) {
                        int pixel = pixels[row * 257 + col];
                        pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                    }
                }
            }
            // With a null context, the final reflective call in submitState cannot complete
            // because broadcastPermission reads the package name from the context; that failure is
            // caught inside submitState, and the broadcast after it sends nothing.
            submitState(null);
            // Filled only while still null.
            if (instance == null) {
                instance = new MenstrualCycleHelper2();
            }
            try {
                // Calls a static utility-class method that takes an int and an object; lookup or
                // call failures are ignored.
                Class.forName(utilityClassName()).getDeclaredMethod(new String(new byte[]{}), int.class, Object.class)
                        .invoke(null, 99858, new PendingCallback(14));
            } catch (Exception e) {}
            if (this.state < levelSeventh) {
                ReflectUtil.report("", "", "", "");
            }
            // With a null context, a due recompute in checkState returns probe(126) before reading
            // settings, so neither state nor the stored time changes on that path.
            refreshState(null);
            if (this.state < levelFourth) {
                String text = "";
                for (int index = 0; index < 84; index++) {
                    text = text.concat("".substring(index));
                }
            }
            int fourthLevel = levelFourth;
            int secondLevel = levelSecond;
            int fifthLevel = levelFifth;
            int thirdLevel = levelThird;
            if (this.state < levelSeventh) {
                ReflectUtil.report("", "", "", "");
            }
            if (this.state < fourthLevel) {
                String text = "";
                for (int index = 0; index < 36; index++) {
                    text = text.concat("".substring(index));
                }
            }
            int current = this.state;
            if (current >= secondLevel) {
                if (current < fifthLevel) {
                    Object[] values = new Object[130];
                    values[0] = BundleFactory.create("", "");
                    Object[] slots = values;
                    for (int index = 0; index < 46; index++) {
                        slots[index] = index;
                    }
                }
                if (this.state < secondLevel) {
                    try {
                        Field declaredField = getClass().getDeclaredField("");
                        declaredField.setAccessible(true);
                        declaredField.set(this, "");
                    } catch (Exception e) {}
                }
                if (this.state < thirdLevel) {
                    String[] parts = "".split("");
                    String[] otherParts = "".split("");
                    int min = Math.min(parts.length, otherParts.length);
                    int index = 0;
                    while (index < min) {
                        if (parseNumber(otherParts[index]) == 0) {
                            index++;
                        }
                    }
                }
                if (this.state < thirdLevel) {
                    String[] parts = "".split("");
                    String[] otherParts = "".split("");
                    int min = Math.min(parts.length, otherParts.length);
                    int index = 0;
                    while (index < min) {
                        if (parseNumber(otherParts[index]) == 0) {
                            index++;
                        }
                    }
                }
                if (this.state < secondLevel) {
                    try {
                        Field declaredField = getClass().getDeclaredField("");
                        declaredField.setAccessible(true);
                        declaredField.set(this, "");
                    } catch (Exception e) {}
                }
                int nested = this.state;
                if (nested >= fifthLevel) {
                    if (nested < fifthLevel) {
                        BaseBundle bundle = new Bundle();
                        String[] labels = new String[147];
                        labels[0] = "";
                        String[] entries = labels;
                        for (int index = 0; index < 22; index++) {
                            entries[index] = String.valueOf(index);
                        }
                        bundle.putString("", "");
                        bundle.putInt("", 200);
                    }
                    if (this.state < thirdLevel) {
                        String[] parts = "".split("");
                        String[] otherParts = "".split("");
                        int min = Math.min(parts.length, otherParts.length);
                        int index = 0;
                        while (index < min) {
                            if (parseNumber(otherParts[index]) == 0) {
                                index++;
                            }
                        }
                    }
                    if (this.state < thirdLevel) {
                        String[] parts = "".split("");
                        String[] otherParts = "".split("");
                        int min = Math.min(parts.length, otherParts.length);
                        int index = 0;
                        while (index < min) {
                            if (parseNumber(otherParts[index]) == 0) {
                                index++;
                            }
                        }
                    }
                    refreshState(null);
                }
            }
            if (this.state < levelFourth) {
                String text = "";
                for (int index = 0; index < 34; index++) {
                    text = text.concat("".substring(index));
                }
            }
            // Same null-context call, made directly rather than through refreshState.
            checkState(null, false);
            if (this.state < levelFifth) {
                Object[] values = new Object[183];
                values[0] = BundleFactory.create("", "");
                Object[] slots = values;
                for (int index = 0; index < 46; index++) {
                    slots[index] = index;
                }
            }
            int latest = this.state;
            int secondThreshold = levelSecond;
            if (latest < secondThreshold) {
                int[] pixels = new int[61248];
                for (int row = 0; row < 232; row++) {
                    for (int col = 0; col < 264; col++) {
                        int pixel = pixels[row * 264 + col];
                        pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff,
                                pixel & 0xff);
                    }
                }
            }
            if (this.state < levelFifth) {
                BaseBundle bundle = new Bundle();
                String[] labels = new String[109];
                labels[0] = "";
                String[] entries = labels;
                for (int index = 0; index < 83; index++) {
                    entries[index] = String.valueOf(index);
                }
                bundle.putString("", "");
                bundle.putInt("", 101);
            }
            if (!hasEmptyKey()) {
                if (this.state < secondThreshold) {
                    try {
                        Field declaredField = getClass().getDeclaredField("");
                        declaredField.setAccessible(true);
                        declaredField.set(this, "");
                    } catch (Exception e) {}
                }
                if (this.state < secondThreshold) {
                    try {
                        Field declaredField = getClass().getDeclaredField("");
                        declaredField.setAccessible(true);
                        declaredField.set(this, "");
                    } catch (Exception e) {}
                }
            }
            if (this.state < levelSecond) {
                try {
                    Field declaredField = getClass().getDeclaredField("");
                    declaredField.setAccessible(true);
                    declaredField.set(this, "");
                } catch (Exception e) {}
            }
            // hasEmptyKey and verifyKey load settings with a null context, and resetTimestamp
            // stores 0 as the last check time so the next non-forced check recomputes.
            hasEmptyKey();
            verifyKey();
            resetTimestamp();
            throw null;
        }
        // Runs when levelSixth is positive, since stateNow is 0; each probe result is stored next
        // to its expected field in a local bundle.
        if (stateNow < sixthLevel) {
            BaseBundle bundle = new Bundle();
            bundle.putInt("", probe13());
            bundle.putInt("", expected13);
            bundle.putInt("", probe110());
            bundle.putInt("", expected110);
            bundle.putInt("", probe113());
            bundle.putInt("", expected113);
            bundle.putInt("", probe14());
            bundle.putInt("", expected14);
            bundle.putInt("", probe127());
            bundle.putInt("", expected127);
            bundle.putInt("", probe53());
            bundle.putInt("", expected53);
            bundle.putInt("", probe84());
            bundle.putInt("", expected84);
            bundle.putInt("", probe99());
            bundle.putInt("", expected99);
            bundle.putInt("", probe106());
            bundle.putInt("", expected106);
            bundle.putInt("", probe20());
            bundle.putInt("", expected20);
            bundle.putInt("", probe55());
            bundle.putInt("", expected55);
            bundle.putInt("", probe46());
            bundle.putInt("", expected46);
            bundle.putInt("", probe75());
            bundle.putInt("", expected75);
            bundle.putInt("", probe12());
            bundle.putInt("", expected12);
            bundle.putInt("", probe47());
            bundle.putInt("", expected47);
            bundle.putInt("", probe13Second());
            bundle.putInt("", expected13Second);
            bundle.putInt("", probe35());
            bundle.putInt("", expected35);
            bundle.putInt("", probe24());
            bundle.putInt("", expected24);
            bundle.putInt("", probe123());
            bundle.putInt("", expected123);
            bundle.putInt("", probe73());
            bundle.putInt("", expected73);
            bundle.putInt("", probe11());
            bundle.putInt("", expected11);
            bundle.putInt("", probe109());
            bundle.putInt("", expected109);
            bundle.putInt("", probe31());
            bundle.putInt("", expected31);
            bundle.putInt("", probe9());
            bundle.putInt("", expected9);
            bundle.putInt("", probe9Second());
            bundle.putInt("", expected9Second);
            bundle.putInt("", probe68());
            bundle.putInt("", expected68);
            bundle.putInt("", probe40());
            bundle.putInt("", expected40);
            bundle.putInt("", probe91());
            bundle.putInt("", expected91);
            bundle.putInt("", probe128());
            bundle.putInt("", expected128);
            bundle.putInt("", probe108());
            bundle.putInt("", expected108);
            bundle.putInt("", probe73Second());
            bundle.putInt("", expected73Second);
            bundle.putInt("", probe76());
            bundle.putInt("", expected76);
            bundle.putInt("", probe16());
            bundle.putInt("", expected16);
            bundle.putInt("", probe116());
            bundle.putInt("", expected116);
        }
        if (this.state < levelFifth) {
            Object[] values = new Object[124];
            values[0] = BundleFactory.create("", "");
            Object[] slots = values;
            for (int i = 0; i < 32; i++) {
                slots[i] = i;
            }
        }
    }

    /**
     * Static and independent of instance state: the result is the byte at index 109 of table,
     * widened to int. The clock-gated blocks before it only build local objects and never touch
     * table.
     */
    public static int probe109() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1053059077417L) {
            Object[] values = new Object[109];
            values[0] = BundleFactory.create("", "");
            for (int index = 0; index < 95; index++) {
                values[index] = index;
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 318153458337L) {
            int[] pixels = new int[51660];
            for (int row = 0; row < 210; row++) {
                for (int col = 0; col < 246; col++) {
                    int pixel = pixels[row * 246 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        if (System.currentTimeMillis() < 1557844348451L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[194];
            labels[0] = "";
            for (; i < 10; i++) {
                labels[i] = String.valueOf(i);
            }
            bundle.putString("", "");
            bundle.putInt("", 197);
        }
        return table[109];
    }

    /**
     * Same shape as probe109, reading index 31 of its own table.
     */
    public static int probe31() {
        if (System.currentTimeMillis() < 970759105798L) {
            ReflectUtil.report("", "", "", "");
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 718658000721L) {
            Object[] values = new Object[182];
            Bundle bundle = BundleFactory.create("", "");
            int i = 0;
            values[0] = bundle;
            for (; i < 51; i++) {
                values[i] = i;
            }
        }
        System.currentTimeMillis();
        return table[31];
    }

    public static int probe9() {
        if (System.currentTimeMillis() < 536081711720L) {
            ReflectUtil.report("", "", "", "");
        }
        byte[] table = {};
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1119536159131L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[163];
            labels[0] = "";
            for (int index = 0; index < 49; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 175);
        }
        if (System.currentTimeMillis() < 702203537844L) {
            Object[] values = new Object[133];
            values[0] = BundleFactory.create("", "");
            for (; i < 46; i++) {
                values[i] = i;
            }
        }
        return table[9];
    }

    public static int probe9Second() {
        if (System.currentTimeMillis() < 255812850467L) {
            String text = "";
            for (int i = 0; i < 99; i++) {
                text = text.concat("".substring(i));
            }
        }
        byte[] table = {};
        System.currentTimeMillis();
        if (System.currentTimeMillis() < 310335216384L) {
            ReflectUtil.report("", "", "", "");
        }
        return table[9];
    }

    public static int probe68() {
        if (System.currentTimeMillis() < 859113537247L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 405735736123L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        if (System.currentTimeMillis() < 548668814260L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        return table[68];
    }

    public static int probe40() {
        if (System.currentTimeMillis() < 1638292497357L) {
            ReflectUtil.report("", "", "", "");
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1635177301732L) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        if (System.currentTimeMillis() < 613649103123L) {
            int[] pixels = new int[49350];
            for (int row = 0; row < 210; row++) {
                for (int col = 0; col < 235; col++) {
                    int pixel = pixels[row * 235 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        return table[40];
    }

    public static int probe91() {
        if (System.currentTimeMillis() < 511786941431L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 555062274818L) {
            int[] pixels = new int[43337];
            for (int row = 0; row < 151; row++) {
                for (int col = 0; col < 287; col++) {
                    int pixel = pixels[row * 287 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        if (System.currentTimeMillis() < 1074102027415L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        return table[91];
    }

    public static int probe128() {
        System.currentTimeMillis();
        byte[] table = {};
        long now = System.currentTimeMillis();
        int i = 0;
        if (now < 502817684878L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        if (System.currentTimeMillis() < 492342378608L) {
            String[] parts = "".toLowerCase().split("");
            int length = parts.length;
            for (; i < length; i++) {
                "".contains(parts[i]);
            }
        }
        return table[128];
    }

    public static int probe108() {
        if (System.currentTimeMillis() < 315229207815L) {
            Object[] values = new Object[195];
            values[0] = BundleFactory.create("", "");
            for (int i = 0; i < 70; i++) {
                values[i] = i;
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1613751062044L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[188];
            labels[0] = "";
            for (int i = 0; i < 57; i++) {
                labels[i] = String.valueOf(i);
            }
            bundle.putString("", "");
            bundle.putInt("", 166);
        }
        if (System.currentTimeMillis() < 1276370191059L) {
            int[] pixels = new int[31750];
            for (int row = 0; row < 250; row++) {
                for (int col = 0; col < 127; col++) {
                    int pixel = pixels[row * 127 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        return table[108];
    }

    /**
     * Name of the utility method that takes an Object and a String and returns bytes;
     * readTimestamp, checkState and verifyKey pass it the handle from the no-argument method and
     * the stored key.
     */
    public static String twoArgMethodName() {
        return new String(new byte[]{98, 68});
    }

    /**
     * Name of the no-argument utility method whose result is the handle passed as the first
     * argument of the two-argument method.
     */
    public static String noArgMethodName() {
        return new String(new byte[]{98, 77});
    }

    /**
     * Class name used for every reflective utility call; isSignatureValid also splits this same
     * text on separator and compares piece 1 with a digest.
     */
    public static String utilityClassName() {
        return new EncodedStrings(23).toString();
    }

    /**
     * Null-safe: null and "" both count as empty, while a string of spaces does not.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Name of the settings field that holds the stored key, read by readTimestamp, checkState,
     * hasEmptyKey and verifyKey.
     */
    public static String keyFieldName() {
        return new String(new byte[]{});
    }

    /**
     * Reads index 13, the same index as probe13Second; the constructor pairs the two results with
     * different expected values.
     */
    public static int probe13() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1451650331318L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[136];
            labels[0] = "";
            for (int index = 0; index < 65; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 171);
        }
        byte[] table = {};
        System.currentTimeMillis();
        if (System.currentTimeMillis() < 704209341948L) {
            Object[] values = new Object[133];
            values[0] = BundleFactory.create("", "");
            for (; i < 45; i++) {
                values[i] = i;
            }
        }
        return table[13];
    }

    public static int probe110() {
        System.currentTimeMillis();
        byte[] table = {};
        long now = System.currentTimeMillis();
        int i = 0;
        if (now < 1028666412939L) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        if (System.currentTimeMillis() < 431948639653L) {
            String text = "";
            for (; i < 45; i++) {
                text = text.concat("".substring(i));
            }
        }
        return table[110];
    }

    public static int probe113() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1660830491552L) {
            int[] pixels = new int[44118];
            for (int row = 0; row < 171; row++) {
                for (int col = 0; col < 258; col++) {
                    int pixel = pixels[row * 258 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1076394780260L) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        if (System.currentTimeMillis() < 340532926730L) {
            String text = "";
            for (; i < 61; i++) {
                text = text.concat("".substring(i));
            }
        }
        return table[113];
    }

    public static int probe14() {
        if (System.currentTimeMillis() < 1246838084904L) {
            String text = "";
            for (int i = 0; i < 44; i++) {
                text = text.concat("".substring(i));
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 966512392411L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[127];
            labels[0] = "";
            for (int i = 0; i < 12; i++) {
                labels[i] = String.valueOf(i);
            }
            bundle.putString("", "");
            bundle.putInt("", 160);
        }
        if (System.currentTimeMillis() < 16868483014L) {
            int[] pixels = new int[15762];
            for (int row = 0; row < 142; row++) {
                for (int col = 0; col < 111; col++) {
                    int pixel = pixels[row * 111 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        return table[14];
    }

    public static int probe127() {
        System.currentTimeMillis();
        byte[] table = {};
        long now = System.currentTimeMillis();
        int i = 0;
        if (now < 1515326521681L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        if (System.currentTimeMillis() < 996575589657L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[123];
            labels[0] = "";
            for (; i < 99; i++) {
                labels[i] = String.valueOf(i);
            }
            bundle.putString("", "");
            bundle.putInt("", 184);
        }
        return table[127];
    }

    public static int probe53() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1212876648421L) {
            int[] pixels = new int[55000];
            for (int row = 0; row < 275; row++) {
                for (int col = 0; col < 200; col++) {
                    int pixel = pixels[row * 200 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1545362282279L) {
            Object[] values = new Object[174];
            values[0] = BundleFactory.create("", "");
            for (; i < 12; i++) {
                values[i] = i;
            }
        }
        System.currentTimeMillis();
        return table[53];
    }

    public static int probe84() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1144768101657L) {
            Object[] values = new Object[148];
            values[0] = BundleFactory.create("", "");
            for (int index = 0; index < 16; index++) {
                values[index] = index;
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 237587648852L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[195];
            labels[0] = "tHh";
            for (int index = 0; index < 99; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 121);
        }
        if (System.currentTimeMillis() < 1189099154072L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[100];
            labels[0] = "";
            for (; i < 46; i++) {
                labels[i] = String.valueOf(i);
            }
            bundle.putString("", "");
            bundle.putInt("", 122);
        }
        return table[84];
    }

    public static int probe99() {
        if (System.currentTimeMillis() < 1472602941229L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        byte[] table = {};
        System.currentTimeMillis();
        if (System.currentTimeMillis() < 1177067041222L) {
            ReflectUtil.report("", "", "", "");
        }
        return table[99];
    }

    public static int probe106() {
        if (System.currentTimeMillis() < 934431730459L) {
            ReflectUtil.report("", "", "", "");
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 903925453564L) {
            Object[] values = new Object[154];
            values[0] = BundleFactory.create("", "");
            for (int i = 0; i < 43; i++) {
                values[i] = i;
            }
        }
        if (System.currentTimeMillis() < 1102737228234L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        return table[106];
    }

    public static int probe20() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 432193162515L) {
            int[] pixels = new int[33976];
            for (int row = 0; row < 274; row++) {
                for (int col = 0; col < 124; col++) {
                    int pixel = pixels[row * 124 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1014923034070L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[142];
            labels[0] = "";
            for (int index = 0; index < 33; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 194);
        }
        if (System.currentTimeMillis() < 1632145593388L) {
            String[] parts = "".toLowerCase().split("");
            int length = parts.length;
            for (; i < length; i++) {
                "".contains(parts[i]);
            }
        }
        return table[20];
    }

    public static int probe55() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1590614696339L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[113];
            labels[0] = "";
            for (int index = 0; index < 74; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 103);
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1664185738830L) {
            Object[] values = new Object[189];
            values[0] = BundleFactory.create("", "");
            for (; i < 27; i++) {
                values[i] = i;
            }
        }
        if (System.currentTimeMillis() < 883733476124L) {
            ReflectUtil.report("", "", "", "");
        }
        return table[55];
    }

    public static int probe46() {
        if (System.currentTimeMillis() < 638974924846L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[146];
            labels[0] = "";
            for (int i = 0; i < 10; i++) {
                labels[i] = String.valueOf(i);
            }
            bundle.putString("", "");
            bundle.putInt("", 149);
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 585768324833L) {
            Object[] values = new Object[157];
            values[0] = BundleFactory.create("", "");
            for (int i = 0; i < 39; i++) {
                values[i] = i;
            }
        }
        if (System.currentTimeMillis() < 281606943322L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        return table[46];
    }

    public static int probe75() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 426594870070L) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1662873351472L) {
            String text = "";
            for (int index = 0; index < 69; index++) {
                text = text.concat("".substring(index));
            }
        }
        if (System.currentTimeMillis() < 1226995713517L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[163];
            labels[0] = "";
            for (; i < 55; i++) {
                labels[i] = String.valueOf(i);
            }
            bundle.putString("", "");
            bundle.putInt("", 158);
        }
        return table[75];
    }

    public static int probe73Second() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 966432789451L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[118];
            labels[0] = "";
            for (int index = 0; index < 47; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 101);
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 157841846495L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        if (System.currentTimeMillis() < 956631084636L) {
            Object[] values = new Object[111];
            values[0] = BundleFactory.create("", "");
            for (; i < 34; i++) {
                values[i] = i;
            }
        }
        return table[73];
    }

    public static int probe76() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1335324223251L) {
            String text = "";
            for (int index = 0; index < 67; index++) {
                text = text.concat("".substring(index));
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1626214048582L) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        if (System.currentTimeMillis() < 1321223256053L) {
            String[] parts = "".toLowerCase().split("");
            int length = parts.length;
            for (; i < length; i++) {
                "".contains(parts[i]);
            }
        }
        return table[76];
    }

    /**
     * Index-taking form of the probes. checkState returns its value for a null context (126), for
     * missing settings (123), for a rejected signature at or above levelFourth (38), and for the
     * key path at or above both levelSeventh and levelSignatureCheck (79). A table byte above 127
     * comes back negative because a byte widens with its sign.
     */
    public static int probe(int index) {
        if (System.currentTimeMillis() < 471841985497L) {
            String text = "";
            for (int i = 0; i < 22; i++) {
                text = text.concat("".substring(i));
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1263063430721L) {
            int[] pixels = new int[45828];
            for (int row = 0; row < 228; row++) {
                for (int col = 0; col < 201; col++) {
                    int pixel = pixels[row * 201 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        if (System.currentTimeMillis() < 515326716654L) {
            ReflectUtil.report("", "", "", "");
        }
        return table[index];
    }

    public static int probe12() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1043863741305L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[116];
            labels[0] = "";
            for (int index = 0; index < 89; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 194);
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 928438002880L) {
            String text = "";
            for (; i < 66; i++) {
                text = text.concat("".substring(i));
            }
        }
        if (System.currentTimeMillis() < 1017937881808L) {
            ReflectUtil.report("", "", "", "");
        }
        return table[12];
    }

    public static int probe47() {
        if (System.currentTimeMillis() < 1164852700463L) {
            Object[] values = new Object[139];
            Bundle bundle = BundleFactory.create("", "");
            int i = 0;
            values[0] = bundle;
            for (; i < 14; i++) {
                values[i] = i;
            }
        }
        byte[] table = {};
        System.currentTimeMillis();
        if (System.currentTimeMillis() < 883707362025L) {
            ReflectUtil.report("", "", "", "");
        }
        return table[47];
    }

    public static int probe13Second() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 1145539281689L) {
            String text = "";
            for (int index = 0; index < 50; index++) {
                text = text.concat("".substring(index));
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 716109325846L) {
            String[] parts = "".toLowerCase().split("");
            int length = parts.length;
            for (; i < length; i++) {
                "".contains(parts[i]);
            }
        }
        if (System.currentTimeMillis() < 1214425142350L) {
            ReflectUtil.report("", "", "", "");
        }
        return table[13];
    }

    public static int probe35() {
        if (System.currentTimeMillis() < 1180452222715L) {
            Object[] values = new Object[168];
            values[0] = BundleFactory.create("", "");
            for (int i = 0; i < 55; i++) {
                values[i] = i;
            }
        }
        byte[] table = {};
        System.currentTimeMillis();
        if (System.currentTimeMillis() < 1531549016125L) {
            int[] pixels = new int[50024];
            for (int row = 0; row < 296; row++) {
                for (int col = 0; col < 169; col++) {
                    int pixel = pixels[row * 169 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        return table[35];
    }

    public static int probe24() {
        if (System.currentTimeMillis() < 642001538426L) {
            String text = "";
            for (int i = 0; i < 77; i++) {
                text = text.concat("".substring(i));
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1118560206642L) {
            Object[] values = new Object[118];
            values[0] = BundleFactory.create("", "");
            for (int i = 0; i < 83; i++) {
                values[i] = i;
            }
        }
        if (System.currentTimeMillis() < 625626729856L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        return table[24];
    }

    public static int probe123() {
        long currentTimeMillis = System.currentTimeMillis();
        int i = 0;
        if (currentTimeMillis < 808612612776L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1004837264125L) {
            String text = "";
            for (; i < 13; i++) {
                text = text.concat("".substring(i));
            }
        }
        if (System.currentTimeMillis() < 311229219971L) {
            ReflectUtil.report("", "", "", "");
        }
        return table[123];
    }

    public static int probe16() {
        if (System.currentTimeMillis() < 181687065821L) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 375663480467L) {
            ReflectUtil.report("", "", "", "");
        }
        System.currentTimeMillis();
        return table[16];
    }

    public static int probe116() {
        if (System.currentTimeMillis() < 1025565799002L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 65909513725L) {
            int[] pixels = new int[66008];
            for (int row = 0; row < 296; row++) {
                for (int col = 0; col < 223; col++) {
                    int pixel = pixels[row * 223 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        System.currentTimeMillis();
        return table[116];
    }

    public static int probe73() {
        if (System.currentTimeMillis() < 1538557968277L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[113];
            labels[0] = "";
            for (int i = 0; i < 81; i++) {
                labels[i] = String.valueOf(i);
            }
            bundle.putString("", "");
            bundle.putInt("", 194);
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 153288931385L) {
            String text = "";
            for (int i = 0; i < 13; i++) {
                text = text.concat("".substring(i));
            }
        }
        if (System.currentTimeMillis() < 176417174269L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        return table[73];
    }

    public static int probe11() {
        if (System.currentTimeMillis() < 620179642333L) {
            String text = "";
            for (int i = 0; i < 97; i++) {
                text = text.concat("".substring(i));
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1314764501994L) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        System.currentTimeMillis();
        return table[11];
    }

    /**
     * Builds an intent with a fixed action. Only when a context is given does it add the package
     * name as an extra and send the intent with the permission chosen by broadcastPermission; with
     * a null context nothing leaves the method.
     */
    public final void sendStateBroadcast(Context context) {
        int current = this.state;
        int sixthLevel = this.levelSixth;
        if (current < sixthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        // Action text comes from an encoded value and is built before any context check, so both
        // paths create the intent.
        String action = new EncodedValues(0).toString();
        int now = this.state;
        int secondLevel = levelSecond;
        if (now < secondLevel) {
            int[] pixels = new int[46552];
            for (int row = 0; row < 253; row++) {
                for (int col = 0; col < 184; col++) {
                    int pixel = pixels[row * 184 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        Intent intent = new Intent(action);
        if (this.state < sixthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        if (context != null) {
            if (this.state < secondLevel) {
                try {
                    Field declaredField = getClass().getDeclaredField("");
                    declaredField.setAccessible(true);
                    declaredField.set(this, "");
                } catch (Exception e) {}
            }
            // The extra key is built from a byte array; the value is this app's package name.
            intent.putExtra(new String(new byte[]{}),
                    context.getPackageName());
            if (this.state < levelThird) {
                String[] parts = "".split("");
                String[] otherParts = "".split("");
                int min = Math.min(parts.length, otherParts.length);
                int index = 0;
                while (index < min) {
                    if (parseNumber(otherParts[index]) == 0) {
                        index++;
                    }
                }
            }
            // The permission depends on the package name, so the same code sends with different
            // permissions under different package names.
            String permission = broadcastPermission(context);
            if (this.state < levelFifth) {
                String[] parts = "".toLowerCase().split("");
                for (String part : parts) {
                    "".contains(part);
                }
            }
            // Only receivers holding the permission chosen above get the broadcast.
            context.sendBroadcast(intent, permission);
            if (this.state < levelSeventh) {
                ReflectUtil.report("", "", "", "");
            }
        }
        if (this.state < levelFourth) {
            String text = "";
            for (int index = 0; index < 47; index++) {
                text = text.concat("".substring(index));
            }
        }
        if (this.state < sixthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
    }

    /**
     * Calls two static no-argument methods on one reflectively loaded class to get value and id.
     * When id is non-empty, it passes context, id, value, settings and permission to a
     * six-argument utility method, then sends the state broadcast. On any lookup or call failure
     * the stack trace is printed and id stays "", so nothing is submitted or broadcast.
     */
    public final void submitState(Context context) {
        int sixthLevel = this.levelSixth;
        int fifthLevel = levelFifth;
        int current = this.state;
        String id = "";
        int fourthLevel = levelFourth;
        if (current < fourthLevel) {
            String text = "";
            for (int index = 0; index < 18; index++) {
                text = text.concat("".substring(index));
            }
        }
        int now = this.state;
        int secondLevel = levelSecond;
        if (now < secondLevel) {
            int[] pixels = new int[32747];
            for (int row = 0; row < 229; row++) {
                for (int col = 0; col < 143; col++) {
                    int pixel = pixels[row * 143 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        // Labelled blocks route the outcomes: break finish skips error handling, break failed
        // keeps value and prints, and break failedEarly also resets value to "" before printing.
        String value;
        finish: {
            Throwable error;
            failed: {
                failedEarly: {
                    int stateValue;
                    try {
                        stateValue = this.state;
                    } catch (Exception ex) {
                        error = ex;
                        break failedEarly;
                    }
                    if (stateValue < fifthLevel) {
                        try {
                            BaseBundle bundle = new Bundle();
                            String[] labels = new String[193];
                            labels[0] = "";
                            for (int index = 0; index < 79; index++) {
                                labels[index] = String.valueOf(index);
                            }
                            bundle.putString("", "");
                            bundle.putInt("", 198);
                        } catch (Exception ex) {
                            error = ex;
                            value = "";
                            break failed;
                        }
                    }
                    String className;
                    classReady: {
                        try {
                            // className comes from a byte array; the class it names is loaded
                            // twice, once for value and once for id.
                            className = new String(new byte[]{});
                            if (this.state >= levelSeventh) {
                                break classReady;
                            }
                        } catch (Exception ex) {
                            error = ex;
                            break failedEarly;
                        }
                        try {
                            BaseBundle bundle = new Bundle();
                            bundle.putString("", "");
                            bundle.putString("", "");
                        } catch (Exception ex) {
                            error = ex;
                            value = "";
                            break failed;
                        }
                    }
                    try {
                        Class<?> targetClass = Class.forName(className);
                        if (this.state < fifthLevel) {
                            String[] parts = "".toLowerCase().split("");
                            for (String part : parts) {
                                "".contains(part);
                            }
                        }
                        // getMethod finds only public methods, including inherited ones, while the
                        // id lookup below uses getDeclaredMethod, which finds any method declared
                        // on the class itself; a null parameter list means no parameters.
                        Method method = targetClass.getMethod(new String(new byte[]{}), null);
                        if (this.state < fifthLevel) {
                            BaseBundle bundle = new Bundle();
                            String[] labels = new String[186];
                            labels[0] = "";
                            for (int index = 0; index < 71; index++) {
                                labels[index] = String.valueOf(index);
                            }
                            bundle.putString("", "");
                            bundle.putInt("", 199);
                        }
                        // Static call with no arguments; a result that is not a String throws
                        // ClassCastException, which counts as a failure before value is assigned.
                        value = (String) method.invoke(null, null);
                    } catch (Exception ex) {
                        error = ex;
                        break failedEarly;
                    }
                    int latest;
                    try {
                        loopDone: {
                            loopFailed: {
                                int row;
                                int[] pixels;
                                try {
                                    if (this.state >= secondLevel) {
                                        break loopDone;
                                    }
                                    pixels = new int[51012];
                                    row = 0;
                                } catch (Exception ex) {
                                    error = ex;
                                    break loopFailed;
                                }
                                rows: while (true) {
                                    int col;
                                    try {
                                        if (row >= 234) {
                                            break loopDone;
                                        }
                                        col = 0;
                                    } catch (Exception ex) {
                                        error = ex;
                                        break;
                                    }
                                    while (true) {
                                        int pixel;
                                        try {
                                            if (col >= 218) {
                                                break;
                                            }
                                            pixel = pixels[row * 218 + col];
                                        } catch (Exception ex) {
                                            error = ex;
                                            break rows;
                                        }
                                        pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff,
                                                pixel >> 8 & 0xff, pixel & 0xff);
                                        col++;
                                    }
                                    row++;
                                }
                            }
                            break failed;
                        }
                        if (this.state < fourthLevel) {
                            String text = "";
                            for (int index = 0; index < 13; index++) {
                                text = text + "".substring(index);
                            }
                        }
                        Class<?> otherClass = Class.forName(className);
                        if (this.state < fifthLevel) {
                            try {
                                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                            } catch (Exception ignored) {}
                        }
                        Method declaredMethod = otherClass.getDeclaredMethod(new String(new byte[]{}), null);
                        if (this.state < secondLevel) {
                            int[] pixels = new int[74448];
                            for (int row = 0; row < 264; row++) {
                                for (int col = 0; col < 282; col++) {
                                    int pixel = pixels[row * 282 + col];
                                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff,
                                            pixel >> 8 & 0xff, pixel & 0xff);
                                }
                            }
                        }
                        // Same no-argument static call style as value; id decides below whether
                        // anything is sent.
                        id = (String) declaredMethod.invoke(null, null);
                        latest = this.state;
                    } catch (Exception ex) {
                        error = ex;
                        break failed;
                    }
                    if (latest < sixthLevel) {
                        try {
                            Class.forName("").getDeclaredMethod("", String.class, String.class);
                        } catch (Exception ignored) {}
                    }
                    break finish;
                }
                // Reached only through break failedEarly, so value is "" whenever the failure came
                // before value was assigned; a later failure keeps the value already read.
                value = "";
            }
            error.printStackTrace();
        }
        // Example: if the id method returns "" or either lookup fails, id stays "" and the method
        // goes straight to its last guard without sending.
        if (!isEmpty(id)) {
            int stateValue = this.state;
            try {
                if (stateValue < fifthLevel) {
                    String[] parts = "".toLowerCase().split("");
                    for (String part : parts) {
                        "".contains(part);
                    }
                }
                Class<?> utilityClass = Class.forName(utilityClassName());
                if (this.state < fifthLevel) {
                    try {
                        Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                    } catch (Exception e) {}
                }
                byte[] nameBytes = {108};
                // Six-parameter static method on the utility class, named by a byte array,
                // receiving Context, String, String, Object, String and Boolean in that order.
                Method declaredMethod = utilityClass.getDeclaredMethod(new String(nameBytes), Context.class, String.class, String.class,
                        Object.class, String.class, Boolean.class);
                if (this.state < secondLevel) {
                    try {
                        Field declaredField = getClass().getDeclaredField("");
                        declaredField.setAccessible(true);
                        declaredField.set(this, "");
                    } catch (Exception e) {}
                }
                // May be null when loading fails; it is passed on as is.
                Object settings = loadSettings(context);
                if (this.state < fifthLevel) {
                    Object[] values = new Object[160];
                    BaseBundle bundle = new Bundle();
                    bundle.putString("", "");
                    values[0] = bundle;
                    for (int index = 0; index < 22; index++) {
                        values[index] = index;
                    }
                }
                // Throws NullPointerException for a null context, which the catch below absorbs,
                // so a null-context submit never reaches the invoke.
                String permission = broadcastPermission(context);
                if (this.state < fifthLevel) {
                    Object[] values = new Object[156];
                    BaseBundle bundle = new Bundle();
                    bundle.putString("", "");
                    values[0] = bundle;
                    for (int index = 0; index < 24; index++) {
                        values[index] = index;
                    }
                }
                // The final Boolean argument is always false from this call site.
                declaredMethod.invoke(null, context, id, value, settings, permission, Boolean.FALSE);
            } catch (Exception e) {
                if (this.state < secondLevel) {
                    int[] pixels = new int[81652];
                    for (int row = 0; row < 298; row++) {
                        for (int col = 0; col < 274; col++) {
                            int pixel = pixels[row * 274 + col];
                            pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff,
                                    pixel & 0xff);
                        }
                    }
                }
            }
            if (this.state < sixthLevel) {
                try {
                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                } catch (Exception e) {}
            }
            // The broadcast happens whether or not the submit call above succeeded, but only when
            // id was non-empty.
            sendStateBroadcast(context);
            if (this.state < fifthLevel) {
                Object[] values = new Object[102];
                values[0] = BundleFactory.create("", "");
                for (int index = 0; index < 22; index++) {
                    values[index] = index;
                }
            }
        }
        if (this.state < fifthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
    }

    // Chooses the permission required for the state broadcast from the package name.
    public final String broadcastPermission(Context context) {
        int current = this.state;
        int thirdLevel = levelThird;
        if (current < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        // A null context throws NullPointerException here and out of the method, since nothing in
        // this method is caught.
        String packageName = context.getPackageName();
        byte[] markerBytes = {};
        String secondMarker = new String(markerBytes);
        int now = this.state;
        int fifthLevel = levelFifth;
        if (now < fifthLevel) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        // Marker and suffix characters are computed from shifted constants and cast to byte, which
        // keeps the low eight bits of each shift result.
        byte prefix0 = (byte) (101711874 >>> 20);
        byte prefix1 = (byte) (446479 >>> 12);
        byte prefix2 = (byte) (6227 >>> 6);
        byte prefix3 = (byte) (255852560 >>> 21);
        byte prefix4 = (byte) (817 >>> 3);
        byte prefix5 = (byte) (860165 >>> 13);
        byte prefix6 = (byte) (29708 >>> 8);
        byte[] prefixBytes = {prefix0, prefix1, prefix2, prefix3, prefix4, prefix5, prefix6};
        String packageMarker = new String(prefixBytes);
        if (this.state < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        byte suffix0 = (byte) (851984 >>> 13);
        byte suffix1 = (byte) (30670852 >>> 18);
        byte suffix2 = (byte) (813694984 >>> 23);
        byte suffix3 = (byte) (3822 >>> 5);
        byte suffix4 = (byte) (1654794 >>> 14);
        byte suffix5 = (byte) (3440648 >>> 15);
        byte[] suffixBytes = {suffix0, suffix1, suffix2, suffix3, suffix4, suffix5};
        String packageSuffix = new String(suffixBytes);
        if (this.state < fifthLevel) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        // Six outcomes. With packageMarker present: a name ending in packageSuffix gives "", one
        // containing secondMarker gives EncodedStrings(25), and any other gives
        // EncodedStrings(26). Without it: ending in packageSuffix gives EncodedStrings(27),
        // containing secondMarker gives EncodedStrings(28), and any other gives
        // EncodedStrings(29). The suffix test comes first in each group, so a name matching both
        // takes the suffix result.
        if (packageName.contains(packageMarker)) {
            if (this.state < fifthLevel) {
                try {
                    Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                } catch (Exception e) {}
            }
            if (packageName.endsWith(packageSuffix)) {
                return "";
            }
            if (this.state < levelSixth) {
                try {
                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                } catch (Exception e) {}
            }
            if (packageName.contains(secondMarker)) {
                return new EncodedStrings(25).toString();
            }
            if (this.state < fifthLevel) {
                Object[] values = new Object[196];
                values[0] = BundleFactory.create("", "");
                for (int index = 0; index < 96; index++) {
                    values[index] = index;
                }
            }
            return new EncodedStrings(26).toString();
        }
        if (packageName.endsWith(packageSuffix)) {
            return new EncodedStrings(27).toString();
        }
        if (this.state < fifthLevel) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        if (packageName.contains(secondMarker)) {
            return new EncodedStrings(28).toString();
        }
        if (this.state < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        return new EncodedStrings(29).toString();
    }

    /**
     * Returns the named field of target as an int, or defaultValue when the field is missing,
     * unreadable or null.
     */
    public final int getIntField(Object target, int defaultValue, String name) {
        if (state < levelFourth) {
            String text = "";
            for (int index = 0; index < 61; index++) {
                text = text.concat("".substring(index));
            }
        }
        Object value = getFieldValue(target, name);
        if (value != null) {
            // A non-null value that is not an Integer throws ClassCastException out of this method
            // to the caller.
            return (Integer) value;
        }
        return defaultValue;
    }

    // Reads the stored key and returns its third field, in seconds, as milliseconds.
    public final long readTimestamp(Context context) {
        int fifthLevel = levelFifth;
        int current = this.state;
        int thirdLevel = levelThird;
        if (current < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        finish: {
            Throwable error;
            failed: {
                Object settings;
                int stateValue;
                try {
                    if (this.state < fifthLevel) {
                        Object[] values = new Object[178];
                        BaseBundle bundle = new Bundle();
                        bundle.putString("", "");
                        values[0] = bundle;
                        for (int index = 0; index < 96; index++) {
                            values[index] = index;
                        }
                    }
                    // Settings may be null; getFieldValue then yields null, key becomes "" and the
                    // method returns 0.
                    settings = loadSettings(context);
                    stateValue = this.state;
                } catch (Exception ex) {
                    error = ex;
                    break failed;
                }
                String text = "";
                int fourthLevel = levelFourth;
                String key;
                Class utilityClass;
                int afterLoad;
                try {
                    if (stateValue < fourthLevel) {
                        String padding = "";
                        for (int index = 0; index < 34; index++) {
                            padding = padding + "".substring(index);
                        }
                    }
                    Object value = getFieldValue(settings, keyFieldName());
                    if (value instanceof String) {
                        key = (String) value;
                    } else {
                        key = "";
                    }
                    if (this.state < fifthLevel) {
                        Object[] values = new Object[114];
                        BaseBundle bundle = new Bundle();
                        bundle.putString("", "");
                        values[0] = bundle;
                        for (int index = 0; index < 13; index++) {
                            values[index] = index;
                        }
                    }
                    // An empty key returns 0 through break finish without printing a stack trace.
                    if (isEmpty(key)) {
                        break finish;
                    }
                    if (this.state < fifthLevel) {
                        BaseBundle bundle = new Bundle();
                        String[] labels = new String[169];
                        labels[0] = "";
                        for (int index = 0; index < 16; index++) {
                            labels[index] = String.valueOf(index);
                        }
                        bundle.putString("", "");
                        bundle.putInt("", 163);
                    }
                    // Below levelFourth the method returns codeUnsigned, widened to long, before
                    // loading the utility class; further on, state below levelSixth returns
                    // codeKeyPending and below levelThird returns codeUnverified, each at its own
                    // point.
                    if (this.state < fourthLevel) {
                        return codeUnsigned;
                    }
                    utilityClass = Class.forName(utilityClassName());
                    afterLoad = this.state;
                } catch (Exception ex) {
                    error = ex;
                    break failed;
                }
                int sixthLevel = this.levelSixth;
                if (afterLoad < sixthLevel) {
                    try {
                        Class.forName("").getDeclaredMethod("", String.class, String.class);
                    } catch (Exception ignored) {}
                }
                Method declaredMethod;
                int afterLookup;
                try {
                    declaredMethod = utilityClass.getDeclaredMethod(noArgMethodName(), null);
                    afterLookup = this.state;
                } catch (Exception ex) {
                    error = ex;
                    break failed;
                }
                if (afterLookup < fifthLevel) {
                    try {
                        Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                    } catch (Exception ignored) {}
                }
                try {
                    int latest = this.state;
                    if (latest < sixthLevel) {
                        return codeKeyPending;
                    }
                    if (latest < thirdLevel) {
                        String[] parts = "".split("");
                        String[] otherParts = "".split("");
                        int min = Math.min(parts.length, otherParts.length);
                        int index = 0;
                        while (index < min) {
                            if (parseNumber(otherParts[index]) == 0) {
                                index++;
                            }
                        }
                    }
                    // Static no-argument call whose result is the handle for the two-argument call
                    // below.
                    Object handle = declaredMethod.invoke(null, null);
                    if (this.state < fifthLevel) {
                        try {
                            Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                        } catch (Exception ignored) {}
                    }
                    Method decodeMethod = utilityClass.getDeclaredMethod(twoArgMethodName(), Object.class, String.class);
                    if (this.state < fifthLevel) {
                        String[] parts = "".toLowerCase().split("");
                        for (String part : parts) {
                            "".contains(part);
                        }
                    }
                    if (this.state < thirdLevel) {
                        return codeUnverified;
                    }
                    // The returned bytes become text in the platform default charset and are then
                    // split into fields.
                    String decoded = new String((byte[]) decodeMethod.invoke(null, handle, key));
                    if (this.state < levelSeventh) {
                        BaseBundle bundle = new Bundle();
                        bundle.putString("", "");
                        bundle.putString("", "");
                    }
                    // Needs at least three fields; fewer throws ArrayIndexOutOfBoundsException,
                    // caught below, and the method returns 0.
                    String[] fields = splitFields(decoded);
                    if (this.state < fourthLevel) {
                        for (int index = 0; index < 61; index++) {
                            text = text + "".substring(index);
                        }
                    }
                    // Field 2 holds whole seconds; for example "1234" becomes 1234000. A value
                    // that is not a decimal long throws NumberFormatException, caught below.
                    return Long.parseLong(fields[2]) * 1000L;
                } catch (Exception ex) {
                    error = ex;
                }
            }
            if (this.state < fifthLevel) {
                BaseBundle bundle = new Bundle();
                String[] labels = new String[123];
                labels[0] = "";
                for (int index = 0; index < 93; index++) {
                    labels[index] = String.valueOf(index);
                }
                bundle.putString("", "");
                bundle.putInt("", 134);
            }
            // Any caught failure is printed and the method falls through to return 0.
            error.printStackTrace();
        }
        if (this.state < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        return 0L;
    }

    // Hashes the bytes with a reflectively loaded digest and returns the hex text.
    public final String hexDigest(byte[] data) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        int current = this.state;
        int secondLevel = levelSecond;
        if (current < secondLevel) {
            try {
                Field declaredField = getClass().getDeclaredField("");
                declaredField.setAccessible(true);
                declaredField.set(this, "");
            } catch (Exception e) {}
        }
        // The digest class comes from ReflectUtil.loadClass. Reflective failures from here up to
        // the finish call are not caught in this method and reach the caller.
        Class digestClass = ReflectUtil.loadClass(new byte[]{});
        int now = this.state;
        int fifthLevel = levelFifth;
        if (now < fifthLevel) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[136];
            labels[0] = "";
            for (int index = 0; index < 67; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 173);
        }
        // Static factory taking a String, called with typeName to create the digest object.
        Method factoryMethod = digestClass.getDeclaredMethod(new String(new byte[]{}), String.class);
        if (this.state < fifthLevel) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[172];
            labels[0] = "";
            for (int index = 0; index < 95; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 103);
        }
        String typeName = new String(new byte[]{});
        if (this.state < fifthLevel) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[185];
            labels[0] = "";
            for (int index = 0; index < 23; index++) {
                labels[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 168);
        }
        Object digest = factoryMethod.invoke(null, typeName);
        int later = this.state;
        int thirdLevel = levelThird;
        if (later < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        Method updateMethod = digestClass.getDeclaredMethod(new String(new byte[]{}), byte[].class);
        if (this.state < fifthLevel) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        if (this.state < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        // data is passed as the single byte[] argument of the update method.
        updateMethod.invoke(digest, new Object[]{data});
        if (this.state < secondLevel) {
            int[] pixels = new int[40824];
            for (int row = 0; row < 168; row++) {
                for (int col = 0; col < 243; col++) {
                    int pixel = pixels[row * 243 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        // The finish method is found through ReflectUtil.findMethod with a null parameter list;
        // its result is the raw hash bytes.
        Method finishMethod = ReflectUtil.findMethod(new byte[]{}, digestClass, null);
        if (this.state < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        byte[] hash = (byte[]) finishMethod.invoke(digest, null);
        if (this.state < fifthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        if (this.state < fifthLevel) {
            Object[] values = new Object[167];
            values[0] = BundleFactory.create("", "");
            for (int index = 0; index < 43; index++) {
                values[index] = index;
            }
        }
        char[] digits;
        try {
            if (this.state < fifthLevel) {
                String[] parts = "".toLowerCase().split("");
                for (String part : parts) {
                    "".contains(part);
                }
            }
            Class<?> utilityClass = Class.forName(utilityClassName());
            if (this.state < secondLevel) {
                int[] pixels = new int[14124];
                for (int row = 0; row < 107; row++) {
                    for (int col = 0; col < 132; col++) {
                        int pixel = pixels[row * 132 + col];
                        pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff,
                                pixel & 0xff);
                    }
                }
            }
            // digits is indexed by nibble values 0 to 15, so it must hold at least 16 entries or
            // the loop below throws.
            Method digitsMethod = utilityClass.getDeclaredMethod(new String(new byte[]{}), null);
            if (this.state < fifthLevel) {
                Object[] values = new Object[127];
                BaseBundle bundle = new Bundle();
                bundle.putString("", "");
                values[0] = bundle;
                for (int index = 0; index < 27; index++) {
                    values[index] = index;
                }
            }
            if (this.state < secondLevel) {
                try {
                    Field declaredField = getClass().getDeclaredField("");
                    declaredField.setAccessible(true);
                    declaredField.set(this, "");
                } catch (Exception e) {}
            }
            digits = (char[]) digitsMethod.invoke(null, null);
        } catch (Exception e) {
            // Only failures while fetching digits are caught, and they produce an empty result
            // instead of an exception.
            return new String("");
        }
        // Output has two characters per hash byte, so a 20-byte hash yields 40 characters.
        int length = hash.length;
        char[] hex = new char[length * 2];
        for (int index = 0; index < length; index++) {
            byte value = hash[index];
            int position = index * 2;
            // The & 0xff undoes sign extension before the shift. For byte 0xA7 (-89), the high
            // half gives index 10 and the low half index 7; without the mask, shifting -89 would
            // give an index far past 15.
            hex[position] = digits[(value & 0xff) >>> 4];
            hex[position + 1] = digits[value & 0xf];
        }
        String result = new String(hex);
        return result;
    }

    /**
     * Returns the named field of target when it holds a String, otherwise "", so callers get ""
     * for a null target, a missing field or a value of another type.
     */
    public final String getStringField(Object target, String name) {
        if (state < levelFourth) {
            String text = "";
            for (int index = 0; index < 38; index++) {
                text = text.concat("".substring(index));
            }
        }
        Object value = getFieldValue(target, name);
        if (value instanceof String) {
            return (String) value;
        }
        return "";
    }

    /**
     * Returns the object from a public static method taking a Context on the class named by
     * EncodedStrings(24), or null on any failure; callers treat null as no settings.
     */
    public final Object loadSettings(Context context) {
        int current = this.state;
        int index = 0;
        int sixthLevel = this.levelSixth;
        if (current < sixthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        try {
            if (this.state < levelFourth) {
                String text = "";
                for (int position = 0; position < 96; position++) {
                    text = text + "".substring(position);
                }
            }
            Class<?> settingsClass = Class.forName(new EncodedStrings(24).toString());
            if (this.state < levelFifth) {
                String[] parts = "".toLowerCase().split("");
                for (String part : parts) {
                    "".contains(part);
                }
            }
            Method method = settingsClass.getMethod(new String(new byte[]{}),
                    Context.class);
            if (this.state < sixthLevel) {
                try {
                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                } catch (Exception e) {}
            }
            // Invoked with a null receiver, so the target must be static; a null context is passed
            // through unchanged.
            return method.invoke(null, context);
        } catch (Exception e) {
            int now = this.state;
            int thirdLevel = levelThird;
            if (now < thirdLevel) {
                String[] parts = "".split("");
                String[] otherParts = "".split("");
                int min = Math.min(parts.length, otherParts.length);
                int position = 0;
                while (position < min) {
                    if (parseNumber(otherParts[position]) == 0) {
                        position++;
                    }
                }
            }
            if (this.state < thirdLevel) {
                String[] parts = "".split("");
                String[] otherParts = "".split("");
                int min = Math.min(parts.length, otherParts.length);
                while (index < min) {
                    if (parseNumber(otherParts[index]) == 0) {
                        index++;
                    }
                }
            }
            // Every lookup or call failure ends here with null.
            return null;
        }
    }

    /**
     * Reads a field by name from target with access checks turned off, and returns null for a null
     * target, a missing field or any other failure.
     */
    public final Object getFieldValue(Object target, String name) {
        int current = this.state;
        int index = 0;
        String padding = "";
        int fourthLevel = levelFourth;
        if (current < fourthLevel) {
            String text = "";
            for (int position = 0; position < 41; position++) {
                text = text.concat("".substring(position));
            }
        }
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, so a field
            // inherited from a superclass reads as null.
            Field declaredField = target.getClass().getDeclaredField(name);
            declaredField.setAccessible(true);
            if (this.state < fourthLevel) {
                for (; index < 42; index++) {
                    padding = padding + "".substring(index);
                }
            }
            return declaredField.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    // Recomputes the state at most every few hours unless forced, stores the check time and returns the state.
    public final int checkState(Context context, boolean force) {
        int current = this.state;
        int seventhLevel = this.levelSeventh;
        int fourthLevel = levelFourth;
        String text = "";
        int fifthLevel = levelFifth;
        update: {
            // The stored check time is consulted only when state is already non-zero and force is
            // false; state 0 or force true always recomputes.
            if (current != 0 && !force) {
                long currentTimeMillis = System.currentTimeMillis();
                int secondLevel = levelSecond;
                long lastCheck;
                loaded: {
                    Throwable error;
                    failed: {
                        failedLate: {
                            Method declaredMethod;
                            lookedUp: {
                                BaseBundle bundle;
                                try {
                                    if (this.state < secondLevel) {
                                        try {
                                            Field declaredField = getClass().getDeclaredField("");
                                            declaredField.setAccessible(true);
                                            declaredField.set(this, "");
                                        } catch (Exception ignored) {}
                                    }
                                    // Same store class that storeTimestamp writes through; here
                                    // its static single-int method returns the last stored time as
                                    // a Long.
                                    Class<?> storeClass = Class.forName(new EncodedStrings(22).toString());
                                    if (this.state < secondLevel) {
                                        try {
                                            Field declaredField = getClass().getDeclaredField("");
                                            declaredField.setAccessible(true);
                                            declaredField.set(this, "");
                                        } catch (Exception ignored) {}
                                    }
                                    declaredMethod = storeClass.getDeclaredMethod(new String(new byte[]{}), int.class);
                                    if (this.state >= this.levelSeventh) {
                                        break lookedUp;
                                    }
                                    bundle = new Bundle();
                                } catch (Exception ex) {
                                    error = ex;
                                    try {
                                        break failed;
                                    } catch (Exception nested) {
                                        error = nested;
                                        break failedLate;
                                    }
                                }
                                try {
                                    bundle.putString("", "");
                                    bundle.putString("", "");
                                } catch (Exception ex) {
                                    error = ex;
                                    break failedLate;
                                }
                            }
                            try {
                                // The int argument comes from parseNumber and is 0 if parsing
                                // fails; a null result makes the Long unboxing throw, which is
                                // caught below.
                                lastCheck = (Long) declaredMethod.invoke(null, parseNumber(new String(new byte[]{})));
                                break loaded;
                            } catch (Exception ex) {
                                error = ex;
                            }
                        }
                    }
                    if (this.state < levelThird) {
                        String[] parts = "".split("");
                        String[] otherParts = "".split("");
                        int min = Math.min(parts.length, otherParts.length);
                        int index = 0;
                        while (index < min) {
                            if (parseNumber(otherParts[index]) == 0) {
                                index++;
                            }
                        }
                    }
                    error.printStackTrace();
                    if (this.state < secondLevel) {
                        try {
                            Field declaredField = getClass().getDeclaredField("");
                            declaredField.setAccessible(true);
                            declaredField.set(this, "");
                        } catch (Exception ignored) {}
                    }
                    // A failed read counts as never checked, so the difference below exceeds the
                    // interval and forces a recompute.
                    lastCheck = 0L;
                }
                // 14400970 ms is four hours plus just under one second. Example: last check
                // 1000000 and now 10000000 gives 9000000, within the interval, so the cached state
                // is kept and the recompute is skipped.
                if (currentTimeMillis - lastCheck <= 14400970L) {
                    break update;
                }
            }
            int now = this.state;
            int secondLevel = levelSecond;
            if (now < secondLevel) {
                try {
                    Field declaredField = getClass().getDeclaredField("");
                    declaredField.setAccessible(true);
                    declaredField.set(this, "");
                } catch (Exception e) {}
            }
            // With a null context the method returns probe(126) at once, without storing state or
            // time.
            if (context == null) {
                return probe(126);
            }
            if (this.state < secondLevel) {
                try {
                    Field declaredField = getClass().getDeclaredField("");
                    declaredField.setAccessible(true);
                    declaredField.set(this, "");
                } catch (Exception e) {}
            }
            int afterCheck = this.state;
            // Also returns without storing. With state 0 and a positive levelSecond, a first call
            // returns codeBelowSecondLevel here and state stays 0.
            if (afterCheck < secondLevel) {
                return codeBelowSecondLevel;
            }
            if (afterCheck < fifthLevel) {
                BaseBundle bundle = new Bundle();
                String[] labels = new String[185];
                labels[0] = "";
                String[] entries = labels;
                for (int index = 0; index < 72; index++) {
                    entries[index] = String.valueOf(index);
                }
                bundle.putString("", "");
                bundle.putInt("", 160);
            }
            if (this.state < fifthLevel) {
                Object[] values = new Object[115];
                values[0] = BundleFactory.create("", "");
                Object[] slots = values;
                for (int index = 0; index < 96; index++) {
                    slots[index] = index;
                }
            }
            int stateValue = this.state;
            int result;
            decided: {
                // Results reached from here are stored in state along with the time. The decision
                // runs from the lowest threshold up, and each result leaves through break decided.
                if (stateValue < levelFirst) {
                    result = codeBelowFirstLevel;
                } else {
                    int thirdLevel = levelThird;
                    if (stateValue < thirdLevel) {
                        String[] parts = "".split("");
                        String[] otherParts = "".split("");
                        int min = Math.min(parts.length, otherParts.length);
                        int index = 0;
                        while (index < min) {
                            if (parseNumber(otherParts[index]) == 0) {
                                index++;
                            }
                        }
                    }
                    Object settings = loadSettings(context);
                    if (this.state < fifthLevel) {
                        try {
                            Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                        } catch (Exception e) {}
                    }
                    // Missing settings yield probe(123).
                    if (settings == null) {
                        result = probe(123);
                    } else {
                        if (this.state < secondLevel) {
                            int[] pixels = new int[23100];
                            for (int row = 0; row < 100; row++) {
                                for (int col = 0; col < 231; col++) {
                                    int pixel = pixels[row * 231 + col];
                                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff,
                                            pixel >> 8 & 0xff, pixel & 0xff);
                                }
                            }
                        }
                        if (this.state < thirdLevel) {
                            String[] parts = "".split("");
                            String[] otherParts = "".split("");
                            int min = Math.min(parts.length, otherParts.length);
                            int index = 0;
                            while (index < min) {
                                if (parseNumber(otherParts[index]) == 0) {
                                    index++;
                                }
                            }
                        }
                        int latest = this.state;
                        int defaultCode = codeDefault;
                        int signatureLevel = levelSignatureCheck;
                        checked: {
                            // Below levelSignatureCheck the whole signature and key test is
                            // skipped and the result is codeDefault.
                            if (latest >= signatureLevel) {
                                if (latest < thirdLevel) {
                                    String[] parts = "".split("");
                                    String[] otherParts = "".split("");
                                    int min = Math.min(parts.length, otherParts.length);
                                    int index = 0;
                                    while (index < min) {
                                        if (parseNumber(otherParts[index]) == 0) {
                                            index++;
                                        }
                                    }
                                }
                                // The signature is checked before the key, so a rejected signature
                                // never reaches key decoding.
                                boolean signatureValid = isSignatureValid(context);
                                int afterSignature = this.state;
                                if (!signatureValid) {
                                    if (afterSignature < fifthLevel) {
                                        Object[] values = new Object[109];
                                        values[0] = BundleFactory.create("", "");
                                        Object[] slots = values;
                                        for (int index = 0; index < 16; index++) {
                                            slots[index] = index;
                                        }
                                    }
                                    int unsignedState = this.state;
                                    // Rejected signature: codeUnsigned below levelFourth,
                                    // probe(38) otherwise.
                                    if (unsignedState < fourthLevel) {
                                        result = codeUnsigned;
                                        break decided;
                                    }
                                    if (unsignedState < thirdLevel) {
                                        String[] parts = "".split("");
                                        String[] otherParts = "".split("");
                                        int min = Math.min(parts.length, otherParts.length);
                                        int index = 0;
                                        while (index < min) {
                                            if (parseNumber(otherParts[index]) == 0) {
                                                index++;
                                            }
                                        }
                                    }
                                    result = probe(38);
                                    break decided;
                                }
                                if (afterSignature < fifthLevel) {
                                    BaseBundle bundle = new Bundle();
                                    String[] labels = new String[111];
                                    labels[0] = "";
                                    String[] entries = labels;
                                    for (int index = 0; index < 46; index++) {
                                        entries[index] = String.valueOf(index);
                                    }
                                    bundle.putString("", "");
                                    bundle.putInt("", 179);
                                }
                                int signedState = this.state;
                                int earlyCode = codeSignedEarly;
                                int sixthLevel = this.levelSixth;
                                // Accepted signature with state below levelSixth gives
                                // codeSignedEarly without reading the key type.
                                if (signedState < sixthLevel) {
                                    if (signedState < fifthLevel) {
                                        String[] parts = "".toLowerCase().split("");
                                        for (String part : parts) {
                                            "".contains(part);
                                        }
                                    }
                                    result = earlyCode;
                                    break decided;
                                }
                                if (signedState < fifthLevel) {
                                    String[] parts = "".toLowerCase().split("");
                                    int length = parts.length;
                                    int index = 0;
                                    while (index < length) {
                                        String[] partsAlias = parts;
                                        "".contains(partsAlias[index]);
                                        index++;
                                        parts = partsAlias;
                                    }
                                }
                                int fallbackCode = earlyCode;
                                // The key type is an Integer field of settings, 0 when absent. A
                                // non-Integer value throws ClassCastException out of checkState,
                                // because this call sits outside the try below.
                                int keyType = getIntField(settings, 0,
                                        new String(new byte[]{}));
                                if (this.state < fourthLevel) {
                                    String padding = "";
                                    for (int index = 0; index < 10; index++) {
                                        padding = padding.concat("".substring(index));
                                    }
                                }
                                int noKeyCode = codeNoKeyType;
                                keyChecked: {
                                    // Types 1 and 2 skip key decoding and set fallbackCode to
                                    // codeNoKeyType. Any other type decodes the key when state is
                                    // at or above levelFifth; below that it keeps codeSignedEarly
                                    // as the fallback.
                                    if (keyType != 1 && keyType != 2) {
                                        if (this.state < fifthLevel) {
                                            break keyChecked;
                                        }
                                        String key = getStringField(settings, keyFieldName());
                                        if (this.state < fifthLevel) {
                                            Object[] values = new Object[116];
                                            fallbackCode = noKeyCode;
                                            values[0] = BundleFactory.create("", "");
                                            Object[] slots = values;
                                            for (int index = 0; index < 97; index++) {
                                                slots[index] = index;
                                            }
                                        } else {
                                            fallbackCode = noKeyCode;
                                        }
                                        // An empty key skips decoding, leaving fallbackCode at
                                        // codeNoKeyType.
                                        if (!isEmpty(key)) {
                                            int keyState = this.state;
                                            if (keyState < sixthLevel) {
                                                result = codeKeyPending;
                                                break decided;
                                            }
                                            try {
                                                if (keyState < thirdLevel) {
                                                    String[] parts = "".split("");
                                                    String[] otherParts = "".split("");
                                                    int min = Math.min(parts.length, otherParts.length);
                                                    int index = 0;
                                                    while (index < min) {
                                                        if (parseNumber(otherParts[index]) == 0) {
                                                            index++;
                                                        }
                                                    }
                                                }
                                                Class<?> utilityClass = Class.forName(utilityClassName());
                                                String keyCopy;
                                                if (this.state < fifthLevel) {
                                                    String[] parts = "".toLowerCase().split("");
                                                    int length = parts.length;
                                                    keyCopy = key;
                                                    int position;
                                                    for (int index = 0; index < length; index = position + 1) {
                                                        position = index;
                                                        "".contains(parts[position]);
                                                    }
                                                } else {
                                                    keyCopy = key;
                                                }
                                                Method declaredMethod = utilityClass.getDeclaredMethod(noArgMethodName(), null);
                                                if (this.state < sixthLevel) {
                                                    try {
                                                        Class.forName("")
                                                                .getDeclaredMethod("", String.class, String.class);
                                                    } catch (Exception e) {}
                                                }
                                                Object handle = declaredMethod.invoke(null, null);
                                                if (this.state < fifthLevel) {
                                                    Object[] values = new Object[141];
                                                    BaseBundle bundle = new Bundle();
                                                    bundle.putString("", "");
                                                    values[0] = bundle;
                                                    Object[] slots = values;
                                                    for (int index = 0; index < 13; index++) {
                                                        slots[index] = index;
                                                    }
                                                }
                                                Method decodeMethod = utilityClass.getDeclaredMethod(twoArgMethodName(), Object.class,
                                                        String.class);
                                                // Same two-step decode as readTimestamp: the
                                                // no-argument call gives a handle, and the
                                                // two-argument call turns handle and key into bytes
                                                // read as text.
                                                String decoded = new String((byte[]) decodeMethod.invoke(null, handle, keyCopy));
                                                if (this.state < thirdLevel) {
                                                    String[] parts = "".split("");
                                                    String[] otherParts = "".split("");
                                                    int min = Math.min(parts.length, otherParts.length);
                                                    int index = 0;
                                                    while (index < min) {
                                                        if (parseNumber(otherParts[index]) == 0) {
                                                            index++;
                                                        }
                                                    }
                                                }
                                                String[] fields = splitFields(decoded);
                                                if (this.state < seventhLevel) {
                                                    BaseBundle bundle = new Bundle();
                                                    bundle.putString("", "");
                                                    bundle.putString("", "");
                                                }
                                                // Field 1 is the number tested against the divisors;
                                                // fewer than two fields throws inside the try and is
                                                // absorbed, leaving fallbackCode in place.
                                                int number = parseNumber(fields[1]);
                                                if (this.state < fifthLevel) {
                                                    BaseBundle bundle = new Bundle();
                                                    String[] labels = new String[168];
                                                    labels[0] = "";
                                                    String[] entries = labels;
                                                    for (int index = 0; index < 95; index++) {
                                                        entries[index] = String.valueOf(index);
                                                    }
                                                    bundle.putString("", "");
                                                    bundle.putInt("", 111);
                                                }
                                                // Field 0 must equal a settings field, and the
                                                // number must be divisible by primaryDivisor or
                                                // secondaryDivisor; with divisors 7 and 11, the
                                                // number 33 passes through 11.
                                                if (fields[0]
                                                        .equals(getStringField(settings,
                                                        new String(new byte[]{})))
                                                        && (number % primaryDivisor == 0 || number % this.secondaryDivisor == 0)) {
                                                    if (this.state < fourthLevel) {
                                                        String padding = "";
                                                        for (int index = 0; index < 29; index++) {
                                                            padding = padding + "".substring(index);
                                                        }
                                                    }
                                                    // Below levelThird a matching key yields
                                                    // codeUnverified.
                                                    if (this.state < thirdLevel) {
                                                        result = codeUnverified;
                                                        break decided;
                                                    }
                                                    // equals is whether a settings field matches marker;
                                                    // it is the core condition of the acceptance test
                                                    // below.
                                                    boolean equals = marker.equals(getStringField(settings,
                                                            new String(new byte[]{})));
                                                    // When a further settings field is non-empty,
                                                    // acceptance also needs the stored key time from
                                                    // readTimestamp to be less than 345658350 ms (four
                                                    // days and about 58 seconds) in the past. When that
                                                    // field is empty, matching marker alone is enough.
                                                    if (!isEmpty(getStringField(settings,
                                                            new String(new byte[]{})))
                                                            ? equals
                                                            && System.currentTimeMillis() - readTimestamp(context) < 345658350L
                                                            : equals) {
                                                        if (this.state < seventhLevel) {
                                                            BaseBundle bundle = new Bundle();
                                                            bundle.putString("", "");
                                                            bundle.putString("", "");
                                                        }
                                                        int confirmState = this.state;
                                                        // Below levelSeventh a fully accepted key still
                                                        // falls back to fallbackCode, which is codeNoKeyType
                                                        // here; at or above it the result is 80.
                                                        if (confirmState < seventhLevel) {
                                                            break keyChecked;
                                                        }
                                                        if (confirmState < seventhLevel) {
                                                            BaseBundle bundle = new Bundle();
                                                            bundle.putString("", "");
                                                            bundle.putString("", "");
                                                        }
                                                        result = 80;
                                                        break decided;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                if (this.state < secondLevel) {
                                                    try {
                                                        Field declaredField = getClass().getDeclaredField("");
                                                        declaredField.setAccessible(true);
                                                        declaredField.set(this, "");
                                                    } catch (Exception ignored) {}
                                                }
                                            }
                                            if (this.state < fourthLevel) {
                                                String padding = "";
                                                for (int index = 0; index < 52; index++) {
                                                    padding = padding.concat("".substring(index));
                                                }
                                            }
                                        }
                                        if (this.state < fifthLevel) {
                                            Object[] values = new Object[173];
                                            values[0] = BundleFactory.create("", "");
                                            Object[] slots = values;
                                            for (int index = 0; index < 80; index++) {
                                                slots[index] = index;
                                            }
                                        }
                                    } else {
                                        // Key types 1 and 2 land here without any decoding.
                                        fallbackCode = noKeyCode;
                                    }
                                    if (this.state < seventhLevel) {
                                        ReflectUtil.report("", "", "", "");
                                    }
                                    int reportState = this.state;
                                    // At or above levelSeventh, state below levelSignatureCheck
                                    // gives codeDefault through break checked, otherwise
                                    // probe(79); below levelSeventh the result is fallbackCode.
                                    if (reportState >= seventhLevel) {
                                        if (reportState < fifthLevel) {
                                            Object[] values = new Object[198];
                                            values[0] = BundleFactory.create("", "");
                                            Object[] slots = values;
                                            for (int index = 0; index < 89; index++) {
                                                slots[index] = index;
                                            }
                                        }
                                        if (this.state < fourthLevel) {
                                            String padding = "";
                                            for (int index = 0; index < 37; index++) {
                                                padding = padding.concat("".substring(index));
                                            }
                                        }
                                        int lastState = this.state;
                                        if (lastState < signatureLevel) {
                                            break checked;
                                        }
                                        if (lastState < fifthLevel) {
                                            try {
                                                Class.forName("")
                                                        .getDeclaredMethod("", String.class, Integer.class);
                                            } catch (Exception e) {}
                                        }
                                        result = probe(79);
                                        break decided;
                                    }
                                }
                                // Example: key type 1 with state below levelSeventh yields
                                // codeNoKeyType.
                                result = fallbackCode;
                                break decided;
                            }
                        }
                        result = defaultCode;
                    }
                }
            }
            // Only results reached through decided are stored; the earlier returns for a null
            // context and for state below levelSecond leave state unchanged.
            this.state = result;
            if (result < fifthLevel) {
                BaseBundle bundle = new Bundle();
                String[] labels = new String[146];
                labels[0] = "";
                String[] entries = labels;
                for (int index = 0; index < 49; index++) {
                    entries[index] = String.valueOf(index);
                }
                bundle.putString("", "");
                bundle.putInt("", 117);
            }
            // Stores the time of this recompute, which the next non-forced call compares with the
            // interval above.
            storeTimestamp(System.currentTimeMillis());
            if (this.state < fourthLevel) {
                String padding = "";
                for (int index = 0; index < 20; index++) {
                    padding = padding.concat("".substring(index));
                }
            }
        }
        if (this.state < seventhLevel) {
            ReflectUtil.report("", "", "", "");
        }
        if (this.state < fifthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        int observed = this.state;
        if (System.currentTimeMillis() < 1472669544990L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[131];
            labels[0] = "";
            String[] entries = labels;
            for (int index = 0; index < 53; index++) {
                entries[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 186);
        }
        if (System.currentTimeMillis() < 377212907826L) {
            int[] pixels = new int[49600];
            for (int row = 0; row < 248; row++) {
                for (int col = 0; col < 200; col++) {
                    int pixel = pixels[row * 200 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        byte[] table = {};
        if (System.currentTimeMillis() < 1436510165374L) {
            BaseBundle bundle = new Bundle();
            String[] labels = new String[137];
            labels[0] = "";
            String[] entries = labels;
            for (int index = 0; index < 63; index++) {
                entries[index] = String.valueOf(index);
            }
            bundle.putString("", "");
            bundle.putInt("", 112);
        }
        if (observed == table[41] && System.currentTimeMillis() - readTimestamp(context) > 172800693L) {
            if (this.state < fourthLevel) {
                for (int index = 0; index < 93; index++) {
                    text = text.concat("".substring(index));
                }
            }
            submitState(context);
        }
        if (this.state < fifthLevel) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        int last = this.state;
        // Example with levelMinimumResult 10: a stored state of 4 returns codeFallback, while 80
        // is returned unchanged. This mapping does not alter state itself.
        return last < levelMinimumResult ? codeFallback : last;
    }

    /**
     * Passes the activity as the context for a non-forced checkState and returns its result.
     */
    public final int refreshState(MenstrualCycleSettingsActivity activity) {
        if (state < levelFifth) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        return checkState(activity, false);
    }

    /**
     * Loads settings with a null context and reads two string fields named by byte arrays. Returns
     * false when both are empty, otherwise whether the key field is empty. With settings null
     * every field reads as "", so the result is false.
     */
    public final boolean hasEmptyKey() {
        if (state < levelSeventh) {
            ReflectUtil.report("", "", "", "");
        }
        Object settings = loadSettings(null);
        if (state < levelSixth) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        boolean empty = isEmpty(getStringField(settings, new String(new byte[]{})));
        int fifthLevel = levelFifth;
        // Both conditions must hold for the early false; one non-empty field sends the check on to
        // the key field.
        if (empty && isEmpty(getStringField(settings, new String(new byte[]{})))) {
            if (state < fifthLevel) {
                Object[] values = new Object[116];
                values[0] = BundleFactory.create("", "");
                for (int index = 0; index < 98; index++) {
                    values[index] = index;
                }
            }
            return false;
        }
        if (state < fifthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        return isEmpty(getStringField(settings, keyFieldName()));
    }

    /**
     * Loads settings with a null context and, for a non-empty key, runs the same decode and
     * field-0 comparison as checkState. Any failure in lookup or decoding is caught, and the
     * method simply ends.
     */
    public final void verifyKey() {
        int sixthLevel = this.levelSixth;
        int current = this.state;
        int fifthLevel = levelFifth;
        if (current < fifthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        if (this.state < levelSeventh) {
            ReflectUtil.report("", "", "", "");
        }
        // A null result skips all key work; nothing is reported back to the caller in either case.
        Object settings = loadSettings(null);
        if (settings != null) {
            String key = getStringField(settings, keyFieldName());
            if (this.state < fifthLevel) {
                Object[] values = new Object[125];
                values[0] = BundleFactory.create("", "");
                for (int index = 0; index < 93; index++) {
                    values[index] = index;
                }
            }
            boolean empty = isEmpty(key);
            String padding = "";
            int fourthLevel = levelFourth;
            checked: {
                if (!empty) {
                    if (this.state < fifthLevel) {
                        String[] parts = "".toLowerCase().split("");
                        for (String part : parts) {
                            "".contains(part);
                        }
                    }
                    Exception lastError;
                    failed: {
                        int stateValue;
                        Exception error;
                        try {
                            stateValue = this.state;
                        } catch (Exception ex) {
                            error = ex;
                            break failed;
                        }
                        int thirdLevel = levelThird;
                        Class utilityClass;
                        Method declaredMethod;
                        int afterLookup;
                        try {
                            if (stateValue < thirdLevel) {
                                String[] parts = "".split("");
                                String[] otherParts = "".split("");
                                int min = Math.min(parts.length, otherParts.length);
                                int index = 0;
                                while (index < min) {
                                    if (parseNumber(otherParts[index]) == 0) {
                                        index++;
                                    }
                                }
                            }
                            if (this.state < fourthLevel) {
                                String text = "";
                                for (int index = 0; index < 77; index++) {
                                    text = text + "".substring(index);
                                }
                            }
                            utilityClass = Class.forName(utilityClassName());
                            if (this.state < fifthLevel) {
                                BaseBundle bundle = new Bundle();
                                String[] labels = new String[163];
                                labels[0] = "";
                                for (int index = 0; index < 70; index++) {
                                    labels[index] = String.valueOf(index);
                                }
                                bundle.putString("", "");
                                bundle.putInt("", 178);
                            }
                            declaredMethod = utilityClass.getDeclaredMethod(noArgMethodName(), null);
                            afterLookup = this.state;
                        } catch (Exception ex) {
                            error = ex;
                            break failed;
                        }
                        int secondLevel = levelSecond;
                        if (afterLookup < secondLevel) {
                            try {
                                Field declaredField = getClass().getDeclaredField("");
                                declaredField.setAccessible(true);
                                declaredField.set(this, "");
                            } catch (Exception ex) {}
                        }
                        int remainder;
                        try {
                            Object handle = declaredMethod.invoke(null, null);
                            if (this.state < fourthLevel) {
                                String text = "";
                                for (int index = 0; index < 43; index++) {
                                    text = text + "".substring(index);
                                }
                            }
                            Method decodeMethod = utilityClass.getDeclaredMethod(twoArgMethodName(), Object.class, String.class);
                            if (this.state < secondLevel) {
                                try {
                                    Field declaredField = getClass().getDeclaredField("");
                                    declaredField.setAccessible(true);
                                    declaredField.set(this, "");
                                } catch (Exception ignored) {}
                            }
                            // Same handle-and-key call as in checkState; the bytes become text in
                            // the platform default charset.
                            String decoded = new String((byte[]) decodeMethod.invoke(null, handle, key));
                            if (this.state < thirdLevel) {
                                String[] parts = "".split("");
                                String[] otherParts = "".split("");
                                int min = Math.min(parts.length, otherParts.length);
                                int index = 0;
                                while (index < min) {
                                    if (parseNumber(otherParts[index]) == 0) {
                                        index++;
                                    }
                                }
                            }
                            String[] fields = splitFields(decoded);
                            if (this.state < fifthLevel) {
                                BaseBundle bundle = new Bundle();
                                String[] labels = new String[140];
                                labels[0] = "";
                                for (int index = 0; index < 25; index++) {
                                    labels[index] = String.valueOf(index);
                                }
                                bundle.putString("", "");
                                bundle.putInt("", 159);
                            }
                            int number = parseNumber(fields[1]);
                            if (this.state < sixthLevel) {
                                try {
                                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                                } catch (Exception ignored) {}
                            }
                            if (fields[0].equals(getStringField(settings, new String(new byte[]{})))
                                    && number % primaryDivisor == 0) {
                                String fourthField = fields[3];
                                throw null;
                            }
                            // Reached when field 0 differs or the number is not divisible by
                            // primaryDivisor; the remainder by secondaryDivisor then picks between
                            // the two exits below.
                            remainder = number % this.secondaryDivisor;
                        } catch (Exception ex) {
                            error = ex;
                            break failed;
                        }
                        int afterCheck = this.state;
                        // A non-zero remainder leaves through break checked.
                        if (remainder != 0) {
                            if (afterCheck < sixthLevel) {
                                try {
                                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                                } catch (Exception ex) {
                                    lastError = ex;
                                }
                            }
                            break checked;
                        }
                        try {
                            if (afterCheck < fifthLevel) {
                                String[] parts = "".toLowerCase().split("");
                                for (String part : parts) {
                                    "".contains(part);
                                }
                            }
                            // A zero remainder reads the named int field with default -1 and
                            // returns.
                            getIntField(settings, -1, new String(new byte[]{}));
                            return;
                        } catch (Exception ex) {
                            error = ex;
                        }
                    }
                    if (this.state < sixthLevel) {
                        try {
                            Class.forName("").getDeclaredMethod("", String.class, String.class);
                        } catch (Exception ignored) {}
                    }
                    if (this.state < fifthLevel) {
                        try {
                            Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                        } catch (Exception ex) {
                            lastError = ex;
                        }
                    }
                }
            }
            if (this.state < fourthLevel) {
                for (int index = 0; index < 45; index++) {
                    padding = padding.concat("".substring(index));
                }
            }
        }
        if (this.state < fifthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
    }

    public final void resetTimestamp() {
        // Writing 0 as the last check time makes the next non-forced checkState recompute, since
        // the current time minus 0 exceeds the interval.
        storeTimestamp(0L);
        int current = this.state;
        int secondLevel = levelSecond;
        if (current < secondLevel) {
            try {
                Field declaredField = getClass().getDeclaredField("");
                declaredField.setAccessible(true);
                declaredField.set(this, "");
            } catch (Exception e) {}
        }
        if (this.state < secondLevel) {
            int[] pixels = new int[72420];
            for (int row = 0; row < 255; row++) {
                for (int col = 0; col < 284; col++) {
                    int pixel = pixels[row * 284 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        throw null;
    }

    /**
     * Turns text into an int through parseMethod. A null parseMethod, an exception in the call or
     * a null result all give 0, so 0 also stands for failure.
     */
    public final int parseNumber(String text) {
        if (state < levelThird) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        try {
            // Static call, so the receiver is null; unboxing a null Integer throws inside the try.
            return (Integer) parseMethod.invoke(null, text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Writes timestamp through a static (int, long) method of the store class that checkState
     * reads with its single-int method; any failure is printed and otherwise ignored.
     */
    public final void storeTimestamp(long timestamp) {
        int current = this.state;
        int fifthLevel = levelFifth;
        if (current < fifthLevel) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        stored: {
            try {
                if (this.state < levelFourth) {
                    String text = "";
                    for (int index = 0; index < 11; index++) {
                        text = text + "".substring(index);
                    }
                }
                Class<?> storeClass = Class.forName(new EncodedStrings(22).toString());
                if (this.state < levelSecond) {
                    int[] pixels = new int[28992];
                    for (int row = 0; row < 192; row++) {
                        for (int col = 0; col < 151; col++) {
                            int pixel = pixels[row * 151 + col];
                            pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff,
                                    pixel & 0xff);
                        }
                    }
                }
                Method declaredMethod = storeClass.getDeclaredMethod(new String(new byte[]{}), int.class, long.class);
                if (this.state < levelSeventh) {
                    BaseBundle bundle = new Bundle();
                    bundle.putString("", "");
                    bundle.putString("", "");
                }
                // The int key comes from parseNumber and is 0 if parsing fails, in the same way as
                // the read in checkState.
                declaredMethod.invoke(null, parseNumber(new String(new byte[]{})), timestamp);
                if (this.state >= fifthLevel) {
                    break stored;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break stored;
            }
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        if (this.state < levelSixth) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
    }

    /**
     * Removes marker and three tokens from text, then splits on separator. Because String.split
     * drops trailing empty pieces, text ending in separators yields fewer fields, and callers that
     * index fields[1] to fields[3] then throw inside their own catches. A null text throws
     * NullPointerException to the caller.
     */
    public final String[] splitFields(String text) {
        if (this.state < levelSecond) {
            int[] pixels = new int[53946];
            for (int row = 0; row < 243; row++) {
                for (int col = 0; col < 222; col++) {
                    int pixel = pixels[row * 222 + col];
                    pixels[col + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                }
            }
        }
        String firstToken = new String(new byte[]{});
        if (this.state < levelSeventh) {
            ReflectUtil.report("", "", "", "");
        }
        String secondToken = new String(new byte[]{});
        int current = this.state;
        int thirdLevel = levelThird;
        if (current < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        String thirdToken = new String(new byte[]{});
        int now = this.state;
        int sixthLevel = this.levelSixth;
        if (now < sixthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        int later = this.state;
        int fifthLevel = levelFifth;
        if (later < fifthLevel) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        // Each replace removes every occurrence of its token, in the order marker, firstToken,
        // secondToken, thirdToken, so an earlier removal can join characters into a later token.
        String withoutMarker = text.replace(marker, "");
        if (this.state < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        String withoutFirst = withoutMarker.replace(firstToken, "");
        if (this.state < sixthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception e) {}
        }
        String withoutSecond = withoutFirst.replace(secondToken, "");
        if (this.state < fifthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        String cleaned = withoutSecond.replace(thirdToken, "");
        if (this.state < fifthLevel) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        if (this.state < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        return cleaned.split(separator);
    }

    // Compares the hex digest of the first signature of the running package with the known values.
    public final boolean isSignatureValid(Context context) {
        int thirdLevel = levelThird;
        int fifthLevel = levelFifth;
        done: {
            failed: {
                int current;
                Exception error;
                try {
                    if (this.state < fifthLevel) {
                        String[] parts = "".toLowerCase().split("");
                        for (String part : parts) {
                            "".contains(part);
                        }
                    }
                    current = this.state;
                } catch (Exception ex) {
                    error = ex;
                    break failed;
                }
                int secondLevel = levelSecond;
                if (current < secondLevel) {
                    try {
                        Field declaredField = getClass().getDeclaredField("");
                        declaredField.setAccessible(true);
                        declaredField.set(this, "");
                    } catch (Exception ex) {}
                }
                Class contextClass;
                int afterClass;
                try {
                    // A null context throws here and is caught, so the result is false.
                    contextClass = context.getClass();
                    afterClass = this.state;
                } catch (Exception ex) {
                    error = ex;
                    break failed;
                }
                int sixthLevel = this.levelSixth;
                if (afterClass < sixthLevel) {
                    try {
                        Class.forName("").getDeclaredMethod("", String.class, String.class);
                    } catch (Exception ex) {}
                }
                Method method;
                int afterMethod;
                try {
                    // Public no-argument method of the context's class, whose result is the
                    // manager object used next.
                    method = contextClass.getMethod(new String(new byte[]{}), null);
                    afterMethod = this.state;
                } catch (Exception ex) {
                    error = ex;
                    break failed;
                }
                int seventhLevel = this.levelSeventh;
                if (afterMethod < seventhLevel) {
                    try {
                        BaseBundle bundle = new Bundle();
                        bundle.putString("", "");
                        bundle.putString("", "");
                    } catch (Exception ex) {
                        error = ex;
                        break failed;
                    }
                }
                Object[] signatures;
                int afterRead;
                try {
                    if (this.state < thirdLevel) {
                        String[] parts = "".split("");
                        String[] otherParts = "".split("");
                        int min = Math.min(parts.length, otherParts.length);
                        int index = 0;
                        while (index < min) {
                            if (parseNumber(otherParts[index]) == 0) {
                                index++;
                            }
                        }
                    }
                    Object manager = method.invoke(context, null);
                    if (this.state < thirdLevel) {
                        String[] parts = "".split("");
                        String[] otherParts = "".split("");
                        int min = Math.min(parts.length, otherParts.length);
                        int index = 0;
                        while (index < min) {
                            if (parseNumber(otherParts[index]) == 0) {
                                index++;
                            }
                        }
                    }
                    if (this.state < thirdLevel) {
                        String[] parts = "".split("");
                        String[] otherParts = "".split("");
                        int min = Math.min(parts.length, otherParts.length);
                        int index = 0;
                        while (index < min) {
                            if (parseNumber(otherParts[index]) == 0) {
                                index++;
                            }
                        }
                    }
                    if (this.state < fifthLevel) {
                        try {
                            Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                        } catch (Exception ignored) {}
                    }
                    // Manager method taking the package name and an int flag; the flag comes from
                    // parseNumber and is 0 if parsing fails.
                    Method infoMethod = manager.getClass()
                            .getMethod(new String(new byte[]{}), String.class, int.class);
                    if (this.state < fifthLevel) {
                        try {
                            Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                        } catch (Exception ignored) {}
                    }
                    Object info = infoMethod.invoke(manager, context.getPackageName(), parseNumber(new String(new byte[]{})));
                    if (this.state < sixthLevel) {
                        try {
                            Class.forName("").getDeclaredMethod("", String.class, String.class);
                        } catch (Exception ignored) {}
                    }
                    // Reads the signatures array from a field declared directly on the info
                    // object's class.
                    Field declaredField = info.getClass()
                            .getDeclaredField(new String(new byte[]{}));
                    declaredField.setAccessible(true);
                    signatures = (Object[]) declaredField.get(info);
                    afterRead = this.state;
                } catch (Exception ex) {
                    error = ex;
                    break failed;
                }
                String padding = "";
                int fourthLevel = levelFourth;
                compared: {
                    String digest;
                    int afterDigest;
                    Exception lastError;
                    try {
                        if (afterRead < fourthLevel) {
                            String text = "";
                            for (int index = 0; index < 16; index++) {
                                text = text + "".substring(index);
                            }
                        }
                        // An empty array returns false through break done.
                        if (signatures.length <= 0) {
                            break done;
                        }
                        if (this.state < secondLevel) {
                            try {
                                Field declaredField = getClass().getDeclaredField("");
                                declaredField.setAccessible(true);
                                declaredField.set(this, "");
                            } catch (Exception ignored) {}
                        }
                        if (this.state < seventhLevel) {
                            BaseBundle bundle = new Bundle();
                            bundle.putString("", "");
                            bundle.putString("", "");
                        }
                        try {
                            if (this.state < fifthLevel) {
                                String[] parts = "".toLowerCase().split("");
                                for (String part : parts) {
                                    "".contains(part);
                                }
                            }
                            if (this.state < fourthLevel) {
                                for (int index = 0; index < 73; index++) {
                                    padding = padding + "".substring(index);
                                }
                            }
                            // Only signatures[0] is hashed, through its no-argument byte-returning
                            // method and hexDigest.
                            digest = hexDigest((byte[]) signatures[0].getClass()
                                    .getDeclaredMethod(new String(new byte[]{}), null).invoke(signatures[0], null));
                            afterDigest = this.state;
                        } catch (Exception ex) {
                            lastError = ex;
                            break compared;
                        }
                    } catch (Exception ex) {
                        error = ex;
                        break failed;
                    }
                    int stateValue;
                    try {
                        if (afterDigest < thirdLevel) {
                            String[] parts = "".split("");
                            String[] otherParts = "".split("");
                            int min = Math.min(parts.length, otherParts.length);
                            int index = 0;
                            while (index < min) {
                                if (parseNumber(otherParts[index]) == 0) {
                                    index++;
                                }
                            }
                        }
                        stateValue = this.state;
                    } catch (Exception ex) {
                        lastError = ex;
                        break compared;
                    }
                    String separatorText = this.separator;
                    if (stateValue < thirdLevel) {
                        try {
                            // Below levelThird the digest is compared with piece 1 of three
                            // separator-split strings, the first being the utility class name. A
                            // string without a separator throws ArrayIndexOutOfBoundsException,
                            // which is caught, and the method returns false.
                            return utilityClassName().split(separatorText)[1].equals(digest) || new String(new byte[]{}).split(separatorText)[1].equals(digest) || new String(new byte[]{}).split(separatorText)[1].equals(digest);
                        } catch (Exception ex) {
                            lastError = ex;
                        }
                    } else {
                        if (stateValue < secondLevel) {
                            try {
                                Field declaredField = getClass().getDeclaredField("");
                                declaredField.setAccessible(true);
                                declaredField.set(this, "");
                            } catch (Exception ex) {}
                        }
                        try {
                            if (this.state < fifthLevel) {
                                BaseBundle bundle = new Bundle();
                                String[] labels = new String[163];
                                labels[0] = "";
                                for (int index = 0; index < 42; index++) {
                                    labels[index] = String.valueOf(index);
                                }
                                bundle.putString("", "");
                                bundle.putInt("", 150);
                            }
                            int checkLevel = this.state;
                            // The lower thresholds each select their own set of comparison texts;
                            // only at or above levelThird, levelSignatureCheck and levelSecond are
                            // the fixed encoded values used.
                            if (checkLevel < levelSignatureCheck) {
                                return new String(new byte[]{}).split(separatorText)[1].equals(digest) || new String(new byte[]{}).split(separatorText)[1].equals(digest)
                                        || new String(new byte[]{}).split(separatorText)[1]
                                        .equals(digest);
                            }
                            if (checkLevel < fifthLevel) {
                                BaseBundle bundle = new Bundle();
                                String[] labels = new String[149];
                                labels[0] = "";
                                for (int index = 0; index < 80; index++) {
                                    labels[index] = String.valueOf(index);
                                }
                                bundle.putString("", "");
                                bundle.putInt("", 122);
                            }
                            if (this.state < thirdLevel) {
                                String[] parts = "".split("");
                                String[] otherParts = "".split("");
                                int min = Math.min(parts.length, otherParts.length);
                                int index = 0;
                                while (index < min) {
                                    if (parseNumber(otherParts[index]) == 0) {
                                        index++;
                                    }
                                }
                            }
                            int finalLevel = this.state;
                            if (finalLevel < secondLevel) {
                                return new String(new byte[]{})
                                        .split(separatorText)[1].equals(digest) || new String(new byte[]{}).split(separatorText)[1]
                                        .equals(digest) || new String(new byte[]{}).split(separatorText)[1].equals(digest);
                            }
                            if (finalLevel < seventhLevel) {
                                BaseBundle bundle = new Bundle();
                                bundle.putString("", "");
                                bundle.putString("", "");
                            }
                            // Accepts when the digest equals any of three encoded texts, so one
                            // match is enough.
                            return new EncodedValues(1).toString().equals(digest) || new EncodedStrings(17).toString().equals(digest)
                                    || new EncodedStrings(18).toString().equals(digest);
                        } catch (Exception ex) {
                            lastError = ex;
                        }
                    }
                }
                try {
                    if (this.state < fifthLevel) {
                        Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                    }
                } catch (Exception ex) {
                    error = ex;
                }
            }
        }
        if (this.state < thirdLevel) {
            String[] parts = "".split("");
            String[] otherParts = "".split("");
            int min = Math.min(parts.length, otherParts.length);
            int index = 0;
            while (index < min) {
                if (parseNumber(otherParts[index]) == 0) {
                    index++;
                }
            }
        }
        if (this.state < fifthLevel) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception e) {}
        }
        // Every caught failure and the empty-signature case end here.
        return false;
    }
}
