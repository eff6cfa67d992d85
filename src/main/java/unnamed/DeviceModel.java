/*
 * Maps the devices the app knows onto enum constants, each holding an integer code, and works out
 * which constant fits the device described by a UserPreferences object. detectModel is the main
 * entry point and tries a fixed sequence of tests. It first honours a stored raw code through
 * fromCode, then checks the phone-only marker, then a lazily built table keyed by makeKey(product
 * ID, version), and finally a long chain of product-ID and system-ID byte tests. It returns
 * VDEVICE when nothing matches. The table lives in the static modelsByKey field, shared by every
 * caller and filled on the first lookup that reaches it, while getDisplayName turns a constant
 * into a fixed label.
 */
package unnamed;

import android.util.SparseArray;

import com.mc.miband1.model.UserPreferences;

/**
 * Each constant stores the integer given to its constructor in code, and fromCode searches exactly
 * these values plus its three special cases. Codes are not unique: 72 is used twice, and a lookup
 * returns whichever of the two is declared first. For many constants from MILI_ANDES onward the
 * code equals makeKey of the product ID and version that the table maps to the same constant, so
 * one number serves both lookup paths.
 */
public enum DeviceModel {
    /**
     * A negative code that detectModel never returns. fromCode is only called there for raw values
     * above zero, and neither the table nor any later test names this constant.
     */
    TODO(-98),
    /**
     * The common fallback result. fromCode returns it for any code it cannot match, and
     * detectModel returns it after every test fails, so neither path hands back null.
     */
    VDEVICE(-1),
    /**
     * Same value as PHONE_CODE. detectModel picks this constant when both the product ID and the
     * product version hold that value, and fromCode(900001) finds it through the ordinary scan.
     */
    PHONE(900001),
    /**
     * Appears in no table entry or product-ID test, so detectModel yields it only through a stored
     * raw code passed to fromCode.
     */
    ZEPPOS_GENERIC(900002),
    /**
     * Code 0 cannot come through the raw-code path of detectModel, because that path needs a value
     * above zero. detectModel returns MILI only from the isLegacyMili test near the end of the
     * chain.
     */
    MILI(0),
    /**
     * detectModel returns this constant from four system-ID byte patterns, never from a product
     * ID.
     */
    MILI_1A(5),
    MILI_1S(4),
    WEIGHT(1),
    WEIGHT_BODYFAT(101),
    WEIGHT_BFS(102),
    WEIGHT_SCALE2(103),
    WEIGHT_AMAZFIT_SCALE(104),
    SENSORHUB(2),
    SHOES(3),
    SHOES_CHILD(304),
    SHOES_LIGHT(305),
    SHOES_SPRANDI(306),
    SHOES_MARS(307),
    WATCH_AMAZFIT(400),
    WATCH_EVEREST(401),
    WATCH_EVEREST_2S(402),
    WATCH_AMAZFIT_QOG(403),
    WATCH_AMAZFIT_XIHU(404),
    WATCH_AMAZFIT_XIHU_E(407),
    WATCH_AMAZFIT_XIHU_EA(408),
    SMART_WATCH_EVEREST_2(405),
    SMART_WATCH_EVEREST_2S(410),
    SMART_WATCH_EVEREST_2W(411),
    SMART_WATCH_EVEREST_2SW(412),
    /**
     * Chosen by detectModel when system ID byte 4 is 6 or 9, a test that does not depend on
     * isPreferencesReady.
     */
    MILI_AMAZFIT(6),
    MILI_PRO_OLD(7),
    MILI_PRO(8),
    MILI_ROCKY(9),
    MILI_NFC(10),
    MILI_QINLING(11),
    MILI_PEYTO(12),
    MILI_TEMPO(13),
    MILI_PRO_I(14),
    MILI_WUHAN(15),
    MILI_BEATS(16),
    MILI_CHONGQING(17),
    MILI_BEATS_P(18),
    MILI_DTH(20),
    MILI_BEATS_W(21),
    MILI_DTH_W(22),
    MILI_CINCO(24),
    MILI_CINCO_L(25),
    MILI_TONLESAP(26),
    MILI_TONLESAP_L(27),
    MILI_TONLESAP_O(28),
    MILI_TONLESAP_OL(29),
    MILI_PYH(30),
    MILI_RIO(31),
    MILI_JIUHUASHAN(32),
    MILI_QINLING_S2(33),
    MILI_PYH_W(34),
    MILI_FALCON(35),
    MILI_FALCON_W(36),
    MILI_HAWK(37),
    MILI_HAWK_W(38),
    MILI_PEYTO_L(39),
    MILI_KESTREL(40),
    MILI_KESTREL_W(41),
    MILI_PEYTO_WL(42),
    MILI_HAWK_L(43),
    MILI_HAWK_WL(44),
    MILI_FALCON_L(45),
    MILI_FALCON_WL(46),
    MILI_KESTREL_L(47),
    MILI_KESTREL_WL(48),
    MILI_ATHENS(49),
    MILI_VULTURE(50),
    MILI_HAWK_SWK(51),
    MILI_HAWK_SWK_W(52),
    MILI_VENICE(53),
    MILI_FALCON_DISNEY(54),
    MILI_JIUHUASHAN_PRO(55),
    MILI_OSPREY(56),
    MILI_OSPREY_W(76),
    MILI_ONYX(57),
    MILI_CORSICA(61),
    MILI_LISBON(63),
    MILI_LISBON_W(64),
    MILI_VENICE_W(71),
    MILI_KONGMING(58),
    MILI_KONGMING_L(59),
    MILI_KONGMING_PRO(60),
    MILI_COMO(67),
    MILI_COMO_L(68),
    MILI_COMO_W(69),
    MILI_COMO_WL(70),
    MILI_TOKYO(62),
    MILI_ANETO(65),
    /**
     * Declared before MILI_JIUHUASHAN_FDA, which has the same code 72, so fromCode(72) resolves to
     * this constant. detectModel also reaches it through the table key makeKey(0x26, 0x102).
     */
    MILI_JIUHUASHAN_LE(72),
    MILI_YORK(73),
    MILI_JIUHUASHAN_NOREX(74),
    MILI_GARDA(75),
    MILI_NEWTON(77),
    MILI_NEWTON_W(78),
    MILI_LINCS(79),
    MILI_LINCS_W(80),
    MILI_ONYX_W(81),
    MILI_CORSICA_W(82),
    MILI_BLANC(83),
    MILI_VIENNA(414),
    MILI_PRAGUE(88),
    MILI_PRAGUE_W(89),
    MILI_NESS(91),
    MILI_NESS_W(92),
    MILI_NESS_L(93),
    MILI_NESS_WL(94),
    MILI_LONDON(95),
    MILI_KONGMING_LITE(86),
    MILI_VOLGA(98),
    MILI_VOLGA_W(99),
    MILI_BLANC_W(200),
    MILI_HAMBURG(206),
    MILI_BONN(207),
    MILI_LONDON_W(208),
    MILI_HAMBURG_W(209),
    MILI_BONN_W(210),
    MILI_PANGU(211),
    MILI_PANGU_L(212),
    MILI_OSPREY_C(213),
    /**
     * The code is makeKey(0x64, 0x100) = 100 * 65536 + 256 = 6553856, the table key for the same
     * constant. fromCode also maps the small code 416 here, and 417 to MILI_ANDES_W.
     */
    MILI_ANDES(6553856),
    MILI_ANDES_W(6553857),
    MILI_VIENNA_W(415),
    /**
     * 4129026 = makeKey(0x3f, 0x102) = 63 * 65536 + 258, matching the table entry for this
     * constant. Its two siblings under product 0x3f use the small codes 414 and 415 instead.
     */
    MILI_VIENNA_XIAOPENG(4129026),
    MILI_VERONA(226),
    MILI_VERONA_W(227),
    MILI_ZURICH(224),
    MILI_ZURICH_W(225),
    MILI_BLED_PRO(233),
    MILI_BLED_PRO_W(234),
    MILI_BLED(235),
    MILI_BLED_W(236),
    MILI_MADRID(229),
    MILI_MADRID_W(230),
    /**
     * 6095106 = makeKey(0x5d, 0x102) = 93 * 65536 + 258. The other two MILI_MADRID forms keep
     * small codes even though they share product ID 0x5d in the table.
     */
    MILI_MADRID_HML(6095106),
    MILI_GENEVA(228),
    MILI_OSAKA(237),
    MILI_OSAKA_W(238),
    MILI_CANNES(239),
    MILI_CANNES_W(240),
    WATCH_AMAZFIT_XIHU_DISNEY(409),
    SMART_WATCH_EVEREST_2_STAR_WAR(413),
    /**
     * Product ID 19 (0x13) in the fallback chain gives MILI_WUHAN, not this constant. From
     * detectModel it is therefore reachable only through a stored raw code.
     */
    MILI_QINLING_1S(19),
    /**
     * Shares 72 with MILI_JIUHUASHAN_LE, which comes earlier in the declarations. values() follows
     * declaration order, so fromCode(72) never returns this constant.
     */
    MILI_JIUHUASHAN_FDA(72),
    /**
     * This constant and the other JIUHUASHAN variants declared after it appear in no table entry
     * or product-ID test. detectModel can return them only when a stored raw code names them.
     */
    MILI_JIUHUASHAN_CE_NORMAL(84),
    MILI_JIUHUASHAN_CE_MEDICAL(85),
    MILI_JIUHUASHAN_ALIVECOR(90),
    MILI_JIUHUASHAN_NMPA_BLE_NB(96),
    MILI_JIUHUASHAN_NMPA_BLE(97),
    MILI_JIUHUASHAN_PRO_NMPA_BLE_NB(202),
    MILI_JIUHUASHAN_PRO_FDA(204),
    MILI_JIUHUASHAN_PRO_CE_MEDICAL(205),
    MILI_NEW_YORK(214),
    MILI_NEW_YORK_PRO(215),
    MILI_KONGMING_PRO_L(201),
    /**
     * FITBIT_VERSA_2, FITBIT_VERSA_LITE and OTHER_BOLT_SECOND appear in no table entry or
     * product-ID test, so detectModel yields them only through fromCode on a stored raw code.
     */
    FITBIT_VERSA_2(222),
    FITBIT_VERSA_LITE(223),
    OTHER_BOLT_SECOND(601),
    MILI_SOFIA(241),
    MILI_SOFIA_W(242),
    MILI_DAX(243),
    MILI_LEIDEN(250),
    MILI_LEIDEN_W(251),
    MILI_TEIDE(418),
    MILI_TEIDE_W(419),
    MILI_PROVENCE(246),
    MILI_PROVENCE_W(247),
    /**
     * 7536897 = makeKey(0x73, 0x101) = 115 * 65536 + 257. Its siblings MILI_PROVENCE and
     * MILI_PROVENCE_W keep small codes although the table keys them under product 0x73 too.
     */
    MILI_PROVENCE_W_NFC(7536897),
    MILI_PAMB(23),
    MILI_L66(262),
    MILI_L66_AP(264),
    MILI_L66_I(263),
    MILI_L66_IN(266),
    MILI_L66_NFC(260),
    MILI_L66_NFC_I(261),
    MILI_L66_WE(265),
    MILI_LISBON_WL(244),
    MILI_NEWTON_WL(245),
    MILI_CRATER_W(256),
    MILI_CRATER_WL(257),
    MILI_BARI(253),
    MILI_BARI_NFC(252),
    MILI_BARI_W(254),
    MILI_WAST(258),
    MILI_WAST_W(259),
    /**
     * From here the codes follow the table keys. For example, 7995648 = makeKey(0x7a, 0x100) = 122
     * * 65536 + 256, and MILI_LILLE_W adds one for version 0x101.
     */
    MILI_LILLE(7995648),
    MILI_LILLE_W(7995649),
    MILI_FLORENCE(7864576),
    MILI_FLORENCE_W(7864577),
    MILI_BERLIN(7930112),
    MILI_BERLIN_W(7930113),
    MILI_CHEETAH(8126720),
    MILI_CHEETAH_W(8126721),
    /**
     * 8126727 = makeKey(0x7c, 0x107) = 124 * 65536 + 263. This is the version 0x107 entry under
     * the same product ID as the two MILI_CHEETAH constants.
     */
    MILI_CHEETAH_KENTAH_W(8126727),
    MILI_SWORDFINSH(8257792),
    MILI_SWORDFINSH_W(8257793),
    MILI_SWIFT(8192256),
    MILI_SWIFT_W(8192257),
    MILI_HANNOVER(8323328),
    MILI_HANNOVER_W(8323329),
    MILI_ETNA(8388864),
    MILI_ETNA_W(8388865),
    MILI_ALTAI(8454400),
    MILI_ALTAI_W(8454401),
    MILI_MONACO(8519936),
    MILI_MONACO_WN(8519937),
    MILI_MONACO_W(8519939),
    MILI_MATTERHORN(8716544),
    MILI_MATTERHORN_W(8716547),
    MILI_MATTERHORN_WN(8716545),
    MILI_KUNLUN_W(8782081),
    MILI_KUNLUN_WA(8782088),
    MILI_HS3_DEMO_WATCH(8847616),
    MILI_MADRID_W3(9437441),
    MILI_ZURICH_W2(9502977),
    MILI_KUNLUN_WA_WALMART(8782089),
    MILI_MILAN(8913152),
    MILI_MILAN_WNFC(8913153),
    MILI_MILAN_W(8913155),
    MILI_ROME(9830656),
    MILI_ROME_W(9830659),
    MILI_ROME_WNFC(9830657),
    MILI_PAMIR(9765120),
    MILI_PAMIR_W(9765121),
    MILI_FALCON_2025(8978688),
    MILI_FALCON_W_2025(8978691),
    MILI_MILAN_WNA(8913159),
    MILI_MILAN_64(10092800),
    MILI_MILAN_WNFC_64(10092801),
    MILI_MILAN_W_64(10092803),
    MILI_MILAN_WNA_64(10092807),
    MILI_MILAN_W_GOLF(10617091),
    MILI_ROME_64(10223872),
    MILI_ROME_W_64(10223875),
    MILI_ROME_WNFC_64(10223873),
    MILI_PAMIR_W_64(10158337),
    MILI_LYON(9568512),
    MILI_LYON_W(9568515),
    MILI_LYON_WN(9568513),
    /**
     * 9572608 = makeKey(0x92, 0x1100) = 146 * 65536 + 4352. A version above 0xFF still stays
     * inside the low 16 bits, so it does not clash with MILI_LYON at version 0x100.
     */
    MILI_LYONTI(9572608),
    MILI_LYONTI_WN(9572609),
    MILI_LYONTI_W(9572611),
    /**
     * 9961728 = makeKey(0x98, 0x100). fromCode also accepts 9961730, which is makeKey(0x98,
     * 0x102), the key the table assigns to this same constant.
     */
    MILI_MUNICH(9961728),
    MILI_MUNICHW(9961731),
    MILI_STUTTGART(10289410),
    MILI_STUTTGART_W(10289411),
    MILI_WARSAW(10486016),
    MILI_WARSAW_WN(10486017),
    MILI_WARSAW_W(10486019),
    MILI_ROCKY_NFC(10551552),
    MILI_ROCKY_WNFC(10551553),
    MILI_ROCKY_W(10551555),
    MILI_RIMO(10682624),
    MILI_RIMO_WNFC(10682625),
    MILI_RIMO_W(10682627),
    MILI_Y_GENEVA_W(10813699),
    MILI_Y_GENEVA_WN(10813697),
    MILI_MAKALU(10879232),
    MILI_MAKALUWN(10879233),
    MILI_MAKALUW(10879235),
    MILI_COLOGNE(10944768),
    MILI_COLOGNEWN(10944769),
    MILI_COLOGNEW(10944771),
    MILI_COLOGNESW(10948867),
    MILI_WINDERMERE(11010304),
    MILI_WINDERMEREWN(11010305),
    MILI_WINDERMEREW(11010307),
    MILI_OSLO(11075840),
    MILI_OSLOWN(11075841),
    MILI_PIKEW(11206915),
    MILI_MUNICHWN(9961729),
    /**
     * 9978112 = makeKey(0x98, 0x4100) = 152 * 65536 + 16640. This is the widest version in use,
     * still below 0x10000 and so clear of the product-ID bits.
     */
    MILI_MUNICH3S(9978112),
    MILI_MUNICHWN3S(9978113),
    MILI_OSLO3S(11092224),
    MILI_OSLOWN3S(11092225),
    MILI_DUBLIN(11141376),
    MILI_DUBLINWN(11141377),
    MILI_DUBLINW(11141379),
    MILI_DUBLINTI(11145472),
    MILI_DUBLINTIWN(11145473),
    MILI_DUBLINTIW(11145475),
    MILI_TOULOUSEH(11272450),
    MILI_TOULOUSEHW(11272451),
    /**
     * 11337987 = makeKey(0xad, 0x103) = 173 * 65536 + 259. It is the only table entry under
     * product 0xad.
     */
    RING_NOVA(11337987),
    MILI_ATLAS(11403520),
    MILI_ATLASWN(11403521),
    SENSOR_TOULOUSES(11469058),
    SENSOR_TOULOUSESW(11469059),
    MILI_NAPLES(11534592),
    MILI_NAPLESWN(11534593),
    MILI_NAPLESW(11534595),
    MILI_FUJI(11731202),
    MILI_FUJIW(11731203),
    MILI_MERU(11796738),
    MILI_MERUW(11796739),
    /**
     * The YUYUE and OMRON constants appear in no table entry or product-ID test, so detectModel
     * reaches them only when a stored raw code names them.
     */
    YUYUE_YE650A(800),
    YUYUE_YE8600A(801),
    YUYUE_YE9800A(802),
    YUYUE_YE6300AR(803),
    OMRON_J750L(804),
    OMRON_J751(805),
    /**
     * The code 1201 differs from the table key makeKey(0x66, 0x100) = 6684928 that also leads to
     * this constant. The raw-code path and the product-key path therefore use different numbers
     * for it.
     */
    HEARING_BELL(1201),
    HEARING_DUET(8061184),
    HEARING_ERIC(8585472),
    RING_GALAXY(8651008),
    RING_LUMI(8651009),
    CAMERA_SEATTLE(9634048),
    CAMERA_SEATTLE_W(9634051),
    /**
     * 9634049 = makeKey(0x93, 0x101). The W form uses version 0x103 and the plain form 0x100, so
     * the suffix order in the names does not follow the version order.
     */
    CAMERA_SEATTLE_PRO_W(9634049),
    OTHER_FLEX(9699584),
    /**
     * The TIMEX codes 1000 to 1006 are raw codes only. detectModel maps the devices through table
     * keys under products 0x21, 0x29, 0x2a, 0x2e and 0x42 instead.
     */
    TIMEX_SIMPLY_GPS(1000),
    TIMEX_CROSS_FIT_ENTRY(1001),
    TIMEX_CROSS_FIT_GPS(1002),
    TIMEX_FALCON(1003),
    TIMEX_HAWK(1004),
    TIMEX_KESTREL(1005),
    TIMEX_HEARTFIT_ZONE(1006),
    OTHER_BM(500),
    OTHER_BOLT(600),
    OTHER_MOZART(700),
    OTHER_HAYDN(701),
    OTHER_LULLABY(702),
    EARBUD_CHOPIN(900);

    /**
     * Marker that detectModel expects in both the product ID and the product version before it
     * picks PHONE. It equals PHONE's own code, so fromCode(PHONE_CODE) also returns PHONE.
     */
    public final static int PHONE_CODE = 900001;
    /**
     * The value matched by fromCode; final, and set once by the constructor. For example,
     * MILI_LILLE holds 7995648, which is 0x7a << 16 | 0x100.
     */
    public final int code;

    DeviceModel(int code) {
        this.code = code;
    }

    /**
     * Builds a new array on every call, so a caller may reorder or overwrite it without affecting
     * other callers. The constants are named one by one here, so a constant added to the enum
     * appears in this list only if it is also written in.
     */
    public static DeviceModel[] allModels() {
        return new DeviceModel[]{
                TODO,
                VDEVICE,
                PHONE,
                ZEPPOS_GENERIC,
                MILI,
                MILI_1A,
                MILI_1S,
                WEIGHT,
                WEIGHT_BODYFAT,
                WEIGHT_BFS,
                WEIGHT_SCALE2,
                WEIGHT_AMAZFIT_SCALE,
                SENSORHUB,
                SHOES,
                SHOES_CHILD,
                SHOES_LIGHT,
                SHOES_SPRANDI,
                SHOES_MARS,
                WATCH_AMAZFIT,
                WATCH_EVEREST,
                WATCH_EVEREST_2S,
                WATCH_AMAZFIT_QOG,
                WATCH_AMAZFIT_XIHU,
                WATCH_AMAZFIT_XIHU_E,
                WATCH_AMAZFIT_XIHU_EA,
                SMART_WATCH_EVEREST_2,
                SMART_WATCH_EVEREST_2S,
                SMART_WATCH_EVEREST_2W,
                SMART_WATCH_EVEREST_2SW,
                MILI_AMAZFIT,
                MILI_PRO_OLD,
                MILI_PRO,
                MILI_ROCKY,
                MILI_NFC,
                MILI_QINLING,
                MILI_PEYTO,
                MILI_TEMPO,
                MILI_PRO_I,
                MILI_WUHAN,
                MILI_BEATS,
                MILI_CHONGQING,
                MILI_BEATS_P,
                MILI_DTH,
                MILI_BEATS_W,
                MILI_DTH_W,
                MILI_CINCO,
                MILI_CINCO_L,
                MILI_TONLESAP,
                MILI_TONLESAP_L,
                MILI_TONLESAP_O,
                MILI_TONLESAP_OL,
                MILI_PYH,
                MILI_RIO,
                MILI_JIUHUASHAN,
                MILI_QINLING_S2,
                MILI_PYH_W,
                MILI_FALCON,
                MILI_FALCON_W,
                MILI_HAWK,
                MILI_HAWK_W,
                MILI_PEYTO_L,
                MILI_KESTREL,
                MILI_KESTREL_W,
                MILI_PEYTO_WL,
                MILI_HAWK_L,
                MILI_HAWK_WL,
                MILI_FALCON_L,
                MILI_FALCON_WL,
                MILI_KESTREL_L,
                MILI_KESTREL_WL,
                MILI_ATHENS,
                MILI_VULTURE,
                MILI_HAWK_SWK,
                MILI_HAWK_SWK_W,
                MILI_VENICE,
                MILI_FALCON_DISNEY,
                MILI_JIUHUASHAN_PRO,
                MILI_OSPREY,
                MILI_OSPREY_W,
                MILI_ONYX,
                MILI_CORSICA,
                MILI_LISBON,
                MILI_LISBON_W,
                MILI_VENICE_W,
                MILI_KONGMING,
                MILI_KONGMING_L,
                MILI_KONGMING_PRO,
                MILI_COMO,
                MILI_COMO_L,
                MILI_COMO_W,
                MILI_COMO_WL,
                MILI_TOKYO,
                MILI_ANETO,
                MILI_JIUHUASHAN_LE,
                MILI_YORK,
                MILI_JIUHUASHAN_NOREX,
                MILI_GARDA,
                MILI_NEWTON,
                MILI_NEWTON_W,
                MILI_LINCS,
                MILI_LINCS_W,
                MILI_ONYX_W,
                MILI_CORSICA_W,
                MILI_BLANC,
                MILI_VIENNA,
                MILI_PRAGUE,
                MILI_PRAGUE_W,
                MILI_NESS,
                MILI_NESS_W,
                MILI_NESS_L,
                MILI_NESS_WL,
                MILI_LONDON,
                MILI_KONGMING_LITE,
                MILI_VOLGA,
                MILI_VOLGA_W,
                MILI_BLANC_W,
                MILI_HAMBURG,
                MILI_BONN,
                MILI_LONDON_W,
                MILI_HAMBURG_W,
                MILI_BONN_W,
                MILI_PANGU,
                MILI_PANGU_L,
                MILI_OSPREY_C,
                MILI_ANDES,
                MILI_ANDES_W,
                MILI_VIENNA_W,
                MILI_VIENNA_XIAOPENG,
                MILI_VERONA,
                MILI_VERONA_W,
                MILI_ZURICH,
                MILI_ZURICH_W,
                MILI_BLED_PRO,
                MILI_BLED_PRO_W,
                MILI_BLED,
                MILI_BLED_W,
                MILI_MADRID,
                MILI_MADRID_W,
                MILI_MADRID_HML,
                MILI_GENEVA,
                MILI_OSAKA,
                MILI_OSAKA_W,
                MILI_CANNES,
                MILI_CANNES_W,
                WATCH_AMAZFIT_XIHU_DISNEY,
                SMART_WATCH_EVEREST_2_STAR_WAR,
                MILI_QINLING_1S,
                MILI_JIUHUASHAN_FDA,
                MILI_JIUHUASHAN_CE_NORMAL,
                MILI_JIUHUASHAN_CE_MEDICAL,
                MILI_JIUHUASHAN_ALIVECOR,
                MILI_JIUHUASHAN_NMPA_BLE_NB,
                MILI_JIUHUASHAN_NMPA_BLE,
                MILI_JIUHUASHAN_PRO_NMPA_BLE_NB,
                MILI_JIUHUASHAN_PRO_FDA,
                MILI_JIUHUASHAN_PRO_CE_MEDICAL,
                MILI_NEW_YORK,
                MILI_NEW_YORK_PRO,
                MILI_KONGMING_PRO_L,
                FITBIT_VERSA_2,
                FITBIT_VERSA_LITE,
                OTHER_BOLT_SECOND,
                MILI_SOFIA,
                MILI_SOFIA_W,
                MILI_DAX,
                MILI_LEIDEN,
                MILI_LEIDEN_W,
                MILI_TEIDE,
                MILI_TEIDE_W,
                MILI_PROVENCE,
                MILI_PROVENCE_W,
                MILI_PROVENCE_W_NFC,
                MILI_PAMB,
                MILI_L66,
                MILI_L66_AP,
                MILI_L66_I,
                MILI_L66_IN,
                MILI_L66_NFC,
                MILI_L66_NFC_I,
                MILI_L66_WE,
                MILI_LISBON_WL,
                MILI_NEWTON_WL,
                MILI_CRATER_W,
                MILI_CRATER_WL,
                MILI_BARI,
                MILI_BARI_NFC,
                MILI_BARI_W,
                MILI_WAST,
                MILI_WAST_W,
                MILI_LILLE,
                MILI_LILLE_W,
                MILI_FLORENCE,
                MILI_FLORENCE_W,
                MILI_BERLIN,
                MILI_BERLIN_W,
                MILI_CHEETAH,
                MILI_CHEETAH_W,
                MILI_CHEETAH_KENTAH_W,
                MILI_SWORDFINSH,
                MILI_SWORDFINSH_W,
                MILI_SWIFT,
                MILI_SWIFT_W,
                MILI_HANNOVER,
                MILI_HANNOVER_W,
                MILI_ETNA,
                MILI_ETNA_W,
                MILI_ALTAI,
                MILI_ALTAI_W,
                MILI_MONACO,
                MILI_MONACO_WN,
                MILI_MONACO_W,
                MILI_MATTERHORN,
                MILI_MATTERHORN_W,
                MILI_MATTERHORN_WN,
                MILI_KUNLUN_W,
                MILI_KUNLUN_WA,
                MILI_HS3_DEMO_WATCH,
                MILI_MADRID_W3,
                MILI_ZURICH_W2,
                MILI_KUNLUN_WA_WALMART,
                MILI_MILAN,
                MILI_MILAN_WNFC,
                MILI_MILAN_W,
                MILI_ROME,
                MILI_ROME_W,
                MILI_ROME_WNFC,
                MILI_PAMIR,
                MILI_PAMIR_W,
                MILI_FALCON_2025,
                MILI_FALCON_W_2025,
                MILI_MILAN_WNA,
                MILI_MILAN_64,
                MILI_MILAN_WNFC_64,
                MILI_MILAN_W_64,
                MILI_MILAN_WNA_64,
                MILI_MILAN_W_GOLF,
                MILI_ROME_64,
                MILI_ROME_W_64,
                MILI_ROME_WNFC_64,
                MILI_PAMIR_W_64,
                MILI_LYON,
                MILI_LYON_W,
                MILI_LYON_WN,
                MILI_LYONTI,
                MILI_LYONTI_WN,
                MILI_LYONTI_W,
                MILI_MUNICH,
                MILI_MUNICHW,
                MILI_STUTTGART,
                MILI_STUTTGART_W,
                MILI_WARSAW,
                MILI_WARSAW_WN,
                MILI_WARSAW_W,
                MILI_ROCKY_NFC,
                MILI_ROCKY_WNFC,
                MILI_ROCKY_W,
                MILI_RIMO,
                MILI_RIMO_WNFC,
                MILI_RIMO_W,
                MILI_Y_GENEVA_W,
                MILI_Y_GENEVA_WN,
                MILI_MAKALU,
                MILI_MAKALUWN,
                MILI_MAKALUW,
                MILI_COLOGNE,
                MILI_COLOGNEWN,
                MILI_COLOGNEW,
                MILI_COLOGNESW,
                MILI_WINDERMERE,
                MILI_WINDERMEREWN,
                MILI_WINDERMEREW,
                MILI_OSLO,
                MILI_OSLOWN,
                MILI_PIKEW,
                MILI_MUNICHWN,
                MILI_MUNICH3S,
                MILI_MUNICHWN3S,
                MILI_OSLO3S,
                MILI_OSLOWN3S,
                MILI_DUBLIN,
                MILI_DUBLINWN,
                MILI_DUBLINW,
                MILI_DUBLINTI,
                MILI_DUBLINTIWN,
                MILI_DUBLINTIW,
                MILI_TOULOUSEH,
                MILI_TOULOUSEHW,
                RING_NOVA,
                MILI_ATLAS,
                MILI_ATLASWN,
                SENSOR_TOULOUSES,
                SENSOR_TOULOUSESW,
                MILI_NAPLES,
                MILI_NAPLESWN,
                MILI_NAPLESW,
                MILI_FUJI,
                MILI_FUJIW,
                MILI_MERU,
                MILI_MERUW,
                YUYUE_YE650A,
                YUYUE_YE8600A,
                YUYUE_YE9800A,
                YUYUE_YE6300AR,
                OMRON_J750L,
                OMRON_J751,
                HEARING_BELL,
                HEARING_DUET,
                HEARING_ERIC,
                RING_GALAXY,
                RING_LUMI,
                CAMERA_SEATTLE,
                CAMERA_SEATTLE_W,
                CAMERA_SEATTLE_PRO_W,
                OTHER_FLEX,
                TIMEX_SIMPLY_GPS,
                TIMEX_CROSS_FIT_ENTRY,
                TIMEX_CROSS_FIT_GPS,
                TIMEX_FALCON,
                TIMEX_HAWK,
                TIMEX_KESTREL,
                TIMEX_HEARTFIT_ZONE,
                OTHER_BM,
                OTHER_BOLT,
                OTHER_MOZART,
                OTHER_HAYDN,
                OTHER_LULLABY,
                EARBUD_CHOPIN
        };
    }

    // Combines product id and product version into one lookup key
    public static int makeKey(int productId, int version) {
        // The product ID fills bit 16 and above and the version fills the low 16 bits. For
        // example, makeKey(0x28, 0x103) = 40 * 65536 + 259 = 2621699. A version of 0x10000 or more
        // would overlap the product-ID bits. The pairs in the table stay well inside both halves:
        // the largest product is 0xb4 and the widest version is 0x4101.
        return (productId << 16) | version;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument, so when codes are duplicated the earlier declaration wins. The scan is linear over
     * all constants on every call, and it runs before the special cases below.
     */
    public static DeviceModel fromCode(int code) {
        for(DeviceModel item : values()) {
            if (code == item.code)
                return item;
        }

        // Handles codes that have no constant of their own. 416 and 417 resolve to the two
        // MILI_ANDES constants, and 9961730 resolves to MILI_MUNICH, matching the table entry for
        // makeKey(0x98, 0x102). Any other unmatched value, negative ones included, yields VDEVICE
        // rather than null.
        switch (code) {
            case 416:
                return MILI_ANDES;
            case 417:
                return MILI_ANDES_W;
            case 9961730:
                return MILI_MUNICH;
            default:
                return VDEVICE;
        }

    }

    /**
     * True only when the preferences object is non-null and isDeviceReadyForSync(true) returns
     * false; the negation is part of the rule. Every product-ID helper below and nearly every
     * fallback test in detectModel are gated on it. When it is false, detectModel can still match
     * through the raw code, the phone marker, the table, the system-ID byte tests or isLegacyMili.
     */
    public static boolean isPreferencesReady(UserPreferences userPreferences) {
        return userPreferences != null && !userPreferences.isDeviceReadyForSync(true);
    }

    /**
     * Maps a constant to a fixed label, with several variants sharing one label; for example, all
     * four SMART_WATCH_EVEREST_2 constants give Stratos 3. A null argument throws
     * NullPointerException, because a switch on an enum reads the constant's ordinal.
     */
    public static String getDisplayName(DeviceModel model) {
        switch (model) {
            case PHONE:
                return "Phone only";
            case ZEPPOS_GENERIC:
                return "Amazfit ZeppOS Generic";
            case WATCH_AMAZFIT:
                return "Pace";
            case WATCH_EVEREST:
            case WATCH_EVEREST_2S:
                return "Stratos";
            case WATCH_AMAZFIT_QOG:
                return "Verge";
            case SMART_WATCH_EVEREST_2:
            case SMART_WATCH_EVEREST_2S:
            case SMART_WATCH_EVEREST_2W:
            case SMART_WATCH_EVEREST_2SW:
                return "Stratos 3";
            case MILI_PEYTO:
                return "Amazfit Bip";
            case MILI_TEMPO:
                return "Amazfit Cor 1";
            case MILI_WUHAN:
                return "Mi Band 3";
            case MILI_BEATS:
            case MILI_BEATS_P:
            case MILI_BEATS_W:
                return "Amazfit Cor 2";
            case MILI_CHONGQING:
                return "Mi Band 3 NFC";
            case MILI_DTH:
            case MILI_DTH_W:
                return "Amazfit Bip 2";
            case MILI_CINCO:
                return "Mi Band 4 NFC";
            case MILI_CINCO_L:
                return "Mi Band 4 Global";
            case MILI_TONLESAP:
            case MILI_TONLESAP_O:
                return "Amazfit Bip S";
            case MILI_TONLESAP_L:
            case MILI_TONLESAP_OL:
                return "Amazfit Bip S Lite";
            case MILI_PYH:
                return "Amazfit Verge Lite Global";
            case MILI_RIO:
                return "Mi Band 3i";
            case MILI_PYH_W:
                return "Amazfit Verge Lite";
            case MILI_FALCON:
                return "Amazfit GTR 47mm Chinese";
            case MILI_FALCON_W:
            case MILI_FALCON_DISNEY:
                return "Amazfit GTR 47mm Global";
            case MILI_HAWK:
                return "Amazfit GTR 42mm Chinese";
            case MILI_HAWK_W:
                return "Amazfit GTR 42mm Global";
            case MILI_PEYTO_L:
                return "Amazfit Bip Lite Chinese";
            case MILI_KESTREL:
                return "Amazfit GTS Chinese";
            case MILI_KESTREL_W:
                return "Amazfit GTS Global";
            case MILI_PEYTO_WL:
                return "Amazfit Bip Lite Global";
            case MILI_HAWK_L:
                return "Amazfit GTR 42mm Lite Chinese";
            case MILI_HAWK_WL:
                return "Amazfit GTR 42mm Lite Global";
            case MILI_FALCON_L:
                return "Amazfit GTR 47mm Lite Chinese";
            case MILI_FALCON_WL:
                return "Amazfit GTR 47mm Lite Global";
            case MILI_VULTURE:
                return "Amazfit T-Rex";
            case MILI_HAWK_SWK:
                return "Amazfit GTR 42mm SWK";
            case MILI_HAWK_SWK_W:
                return "Amazfit GTR 42mm SWK Global";
            case MILI_VENICE:
            case MILI_VENICE_W:
                return "Amazfit X";
            case MILI_OSPREY:
            case MILI_OSPREY_W:
                return "Zepp Z";
            case MILI_ONYX:
            case MILI_ONYX_W:
                return "Zepp E Circle";
            case MILI_CORSICA:
            case MILI_CORSICA_W:
                return "Zepp E Square";
            case MILI_LISBON:
            case MILI_LISBON_W:
            case MILI_LISBON_WL:
                return "Amazfit GTR 2";
            case MILI_KONGMING:
                return "Mi Band 5 NFC";
            case MILI_KONGMING_L:
                return "Mi Band 5";
            case MILI_KONGMING_PRO:
                return "Mi Band 5 Pro";
            case MILI_COMO:
            case MILI_COMO_W:
                return "Amazfit Bip U Pro";
            case MILI_COMO_L:
            case MILI_COMO_WL:
                return "Amazfit Bip U";
            case MILI_TOKYO:
                return "Amazfit Neo";
            case MILI_ANETO:
                return "Amazfit Ares";
            case MILI_YORK:
                return "Amazfit Band 5";
            case MILI_NEWTON:
            case MILI_NEWTON_W:
            case MILI_NEWTON_WL:
                return "Amazfit GTS 2";
            case MILI_BLANC:
            case MILI_BLANC_W:
                return "Amazfit T-Rex Pro";
            case MILI_VIENNA:
            case MILI_VIENNA_W:
            case MILI_VIENNA_XIAOPENG:
                return "Amazfit Falcon";
            case MILI_NESS:
            case MILI_NESS_W:
            case MILI_NESS_L:
            case MILI_NESS_WL:
            case MILI_DAX:
                return "Amazfit GTS 2 mini";
            case MILI_KONGMING_LITE:
                return "Mi Band 5 Lite";
            case MILI_VOLGA:
                return "Amazfit GTR 2 eSim";
            case MILI_VOLGA_W:
                return "Amazfit GTR 2 lte";
            case MILI_HAMBURG:
            case MILI_HAMBURG_W:
                return "Amazfit GTR 2e";
            case MILI_BONN:
            case MILI_BONN_W:
                return "Amazfit GTS 2e";
            case MILI_PANGU:
                return "Mi Band 6 NFC";
            case MILI_PANGU_L:
                return "Mi Band 6";
            case MILI_ANDES:
            case MILI_ANDES_W:
                return "Amazfit T-Rex Ultra";
            case MILI_VERONA:
            case MILI_VERONA_W:
                return "Amazfit GTR 3";
            case MILI_ZURICH:
            case MILI_ZURICH_W:
                return "Amazfit GTS 3";
            case MILI_MADRID:
            case MILI_MADRID_W:
            case MILI_MADRID_HML:
                return "Amazfit GTR 3 Pro";
            case MILI_GENEVA:
            case MILI_Y_GENEVA_W:
            case MILI_Y_GENEVA_WN:
                return "Amazfit Active Max";
            case MILI_SOFIA:
            case MILI_SOFIA_W:
                return "Amazfit GTR 3 Pro Limited Edition";
            case MILI_LEIDEN:
            case MILI_LEIDEN_W:
                return "Amazfit GTR Mini";
            case MILI_TEIDE:
            case MILI_TEIDE_W:
                return "Amazfit T-Rex 2";
            case MILI_PROVENCE:
            case MILI_PROVENCE_W:
                return "Amazfit GTS 4 mini";
            case MILI_PROVENCE_W_NFC:
                return "Amazfit GTS 4 mini NFC";
            case MILI_L66:
            case MILI_L66_AP:
            case MILI_L66_I:
            case MILI_L66_IN:
            case MILI_L66_NFC_I:
            case MILI_L66_WE:
                return "Mi Band 7";
            case MILI_CRATER_W:
                return "Amazfit Bip 3 Pro";
            case MILI_CRATER_WL:
                return "Amazfit Bip 3";
            case MILI_BARI:
            case MILI_BARI_NFC:
            case MILI_BARI_W:
                return "Amazfit Band 7";
            case MILI_LILLE:
            case MILI_LILLE_W:
                return "Amazfit GTS 4";
            case MILI_FLORENCE:
                return "Amazfit GTR 4 Pro";
            case MILI_FLORENCE_W:
                return "Amazfit GTR 4 Limited Edition";
            case MILI_BERLIN:
            case MILI_BERLIN_W:
                return "Amazfit GTR 4";
            case MILI_CHEETAH:
            case MILI_CHEETAH_W:
                return "Amazfit Cheetah Pro";
            case MILI_CHEETAH_KENTAH_W:
                return "Amazfit Cheetah Pro Kelvin Kiptum";
            case MILI_SWORDFINSH:
            case MILI_SWORDFINSH_W:
                return "Amazfit Cheetah Square";
            case MILI_SWIFT:
            case MILI_SWIFT_W:
                return "Amazfit Cheetah Round";
            case MILI_HANNOVER:
            case MILI_HANNOVER_W:
                return "Amazfit Active";
            case MILI_ETNA:
            case MILI_ETNA_W:
                return "Amazfit Active Edge";
            case MILI_ALTAI:
            case MILI_ALTAI_W:
                return "Amazfit Bip 5";
            case MILI_MONACO:
            case MILI_MONACO_WN:
            case MILI_MONACO_W:
                return "Amazfit Balance";
            case MILI_MATTERHORN:
            case MILI_MATTERHORN_W:
            case MILI_MATTERHORN_WN:
                return "Amazfit T-Rex 3";
            case MILI_KUNLUN_W:
            case MILI_KUNLUN_WA:
                return "Amazfit Bip 5 Unity";
            case MILI_MADRID_W3:
                return "Amazfit GTR 4 New";
            case MILI_ZURICH_W2:
                return "Amazfit GTS 4 mini New";
            case MILI_KUNLUN_WA_WALMART:
                return "Amazfit Bip 5 Core";
            case MILI_MILAN:
            case MILI_MILAN_WNFC:
            case MILI_MILAN_W:
            case MILI_MILAN_WNA:
            case MILI_MILAN_64:
            case MILI_MILAN_WNFC_64:
            case MILI_MILAN_W_64:
            case MILI_MILAN_WNA_64:
            case MILI_MILAN_W_GOLF:
                return "Amazfit Active 2 Round";
            case MILI_ROME:
            case MILI_ROME_W:
            case MILI_ROME_WNFC:
            case MILI_ROME_64:
            case MILI_ROME_W_64:
            case MILI_ROME_WNFC_64:
                return "Amazfit Active 2 Square";
            case MILI_PAMIR:
            case MILI_PAMIR_W:
            case MILI_PAMIR_W_64:
                return "Amazfit Bip 6";
            case MILI_LYON:
            case MILI_LYON_W:
            case MILI_LYON_WN:
            case MILI_LYONTI:
            case MILI_LYONTI_WN:
            case MILI_LYONTI_W:
                return "Amazfit Balance 2";
            case MILI_STUTTGART:
            case MILI_STUTTGART_W:
                return "Amazfit Helio Strap";
            case MILI_WARSAW:
            case MILI_WARSAW_WN:
            case MILI_WARSAW_W:
                return "Amazfit Balance 2 XT";
            case MILI_ROCKY_NFC:
            case MILI_ROCKY_WNFC:
            case MILI_ROCKY_W:
                return "Amazfit T-Rex 3 Pro (48mm)";
            case MILI_RIMO:
            case MILI_RIMO_WNFC:
            case MILI_RIMO_W:
                return "Amazfit T-Rex 3 Pro (44mm)";
            case MILI_MAKALU:
            case MILI_MAKALUWN:
            case MILI_MAKALUW:
                return "Amazfit T-Rex Ultra 2";
            case MILI_COLOGNE:
            case MILI_COLOGNEWN:
            case MILI_COLOGNEW:
            case MILI_COLOGNESW:
                return "Amazfit Active 3 Premium";
            case MILI_WINDERMERE:
            case MILI_WINDERMEREWN:
            case MILI_WINDERMEREW:
                return "Amazfit Cheetah 2 Pro";
            case MILI_OSLO:
            case MILI_OSLOWN:
            case MILI_OSLO3S:
            case MILI_OSLOWN3S:
                return "Amazfit Balance Ultra";
            case MILI_PIKEW:
                return "Amazfit Bip Max";
            case MILI_MUNICH3S:
            case MILI_MUNICHWN3S:
                return "Amazfit Cheetah 2 Ultra";
            case MILI_DUBLIN:
            case MILI_DUBLINWN:
            case MILI_DUBLINW:
                return "Amazfit Balance 3";
            case MILI_DUBLINTI:
            case MILI_DUBLINTIWN:
            case MILI_DUBLINTIW:
                return "Amazfit Balance 3 Ti";
            case MILI_ATLAS:
            case MILI_ATLASWN:
                return "Amazfit T-Rex Dual Solar";
            case RING_GALAXY:
            case RING_LUMI:
                return "Amazfit Helio Ring";
            case CAMERA_SEATTLE:
            case CAMERA_SEATTLE_W:
            case CAMERA_SEATTLE_PRO_W:
                return "Amazfit Helio Cam";
            default:
                return "Unknown";
        }
    }

    /**
     * Looks only at system ID bytes 4, 5 and 6 from getBandInfo. Bytes 4 and 5 must be 0, and byte
     * 6 must be 1, 2 or 49. Each byte is masked with 0xFF, so a signed byte compares in the range
     * 0 to 255. It does not go through isPreferencesReady, so the preferences and their band info
     * must be non-null.
     */
    public static boolean isLegacyMili(UserPreferences userPreferences) {
        return (userPreferences.getBandInfo().getSystemIdByte4() & 0xFF) == 0 && (userPreferences.getBandInfo().getSystemIdByte5() & 0xFF) == 0
                && ((userPreferences.getBandInfo().getSystemIdByte6() & 0xFF) == 2
                || (userPreferences.getBandInfo().getSystemIdByte6() & 0xFF) == 1
                || (userPreferences.getBandInfo().getSystemIdByte6() & 0xFF) == 49);
    }

    /**
     * True for product ID 23 whenever isPreferencesReady holds; the version is not checked.
     */
    public static boolean isEverest2(UserPreferences userPreferences) {
        return isPreferencesReady(userPreferences) && userPreferences.getDeviceProductID() == 23;
    }

    /**
     * True for product ID 38 (0x26) with any version. In detectModel the table already claims
     * (0x26, 0x101) and (0x26, 0x102), so this helper decides the other versions, such as 0x100.
     */
    public static boolean isJiuhuashan(UserPreferences userPreferences) {
        return isPreferencesReady(userPreferences) && userPreferences.getDeviceProductID() == 38;
    }

    /**
     * True for product ID 45 (0x2d) with any version. No table entry uses 0x2d, so detectModel
     * gets MILI_QINLING_S2 only from this test.
     */
    public static boolean isQinlingS2(UserPreferences userPreferences) {
        return isPreferencesReady(userPreferences) && userPreferences.getDeviceProductID() == 45;
    }

    /**
     * Needs product ID 46 (0x2e) and version 259 (0x103), the same pair that the table keys as
     * makeKey(0x2e, 0x103) for MILI_KESTREL_WL.
     */
    public static boolean isKestrelWl(UserPreferences userPreferences) {
        return isPreferencesReady(userPreferences) && userPreferences.getDeviceProductID() == 46 && userPreferences.getDeviceProductVersion() == 259;
    }

    /**
     * Needs product ID 47 (0x2f) and version 256 (0x100). No table entry uses product 0x2f, so
     * detectModel finds MILI_ATHENS only through this test.
     */
    public static boolean isAthens(UserPreferences userPreferences) {
        return isPreferencesReady(userPreferences) && userPreferences.getDeviceProductID() == 47 && userPreferences.getDeviceProductVersion() == 256;
    }

    /**
     * A static table from makeKey(product ID, version) to DeviceModel, shared by all callers. It
     * starts empty, and detectModel fills it the first time it gets past the phone check with both
     * fields nonzero. The raw SparseArray holds plain Object values, which is why the lookup casts
     * its result. Because the fill runs only while the table is empty, anything put into it
     * earlier would stop the fill.
     */
    public static final SparseArray modelsByKey = new SparseArray();

    /**
     * Returns the first match in a fixed order and never returns null. The flag lets a stored raw
     * code override everything else. After that come the phone marker, the table, the MILI_1A byte
     * tests and the product-ID chain, ending with VDEVICE. A test inserted ahead of an existing
     * one can change the result for devices that already matched. userPreferences must be
     * non-null, because its getters are called before any isPreferencesReady check.
     */
    public static DeviceModel detectModel(boolean allowPotentialSourceHex, UserPreferences userPreferences) {

        // A raw value of 0 or below counts as absent and detection continues. A positive value
        // goes straight to fromCode, so an unknown positive value ends as VDEVICE without trying
        // any test below.
        if (allowPotentialSourceHex && userPreferences.getBandSourceRaw() > 0) {
            return fromCode(userPreferences.getBandSourceRaw());
        }

        // Both fields must hold PHONE_CODE. A device with only one of them set goes on to the
        // table, where the matching key is absent.
        if (userPreferences.getDeviceProductID() == PHONE_CODE && userPreferences.getDeviceProductVersion() == PHONE_CODE)
            return PHONE;

        // The table is consulted only when both the product ID and the version are nonzero; with
        // either one zero, detection drops straight to the byte and product-ID tests. Unlike most
        // of those tests, this lookup is not gated on isPreferencesReady, so a match here wins
        // regardless of that flag.
        if ((userPreferences.getDeviceProductID() != 0) && (userPreferences.getDeviceProductVersion() != 0)) {
            // The fill runs only while the table is empty, so it happens once per process. put
            // replaces an existing value, so a key listed twice, such as makeKey(0x44, 0x100),
            // makeKey(0x3f, 0x100) or makeKey(0x5a, 0x100), keeps its last value; each of those
            // listings names the same constant.
            if (modelsByKey.size() <= 0) {
                // Keys group by product ID in the high half and by version in the low half. For
                // example, product 0x2a takes versions 0x100 through 0x106, spread over MILI_HAWK,
                // its W, L, WL and SWK forms, and TIMEX_HAWK.
                modelsByKey.put(makeKey(0x28, 0x103), MILI_FALCON_DISNEY);
                modelsByKey.put(makeKey(0x28, 0x100), MILI_FALCON);
                modelsByKey.put(makeKey(0x29, 0x100), MILI_FALCON_W);
                modelsByKey.put(makeKey(0x28, 0x102), MILI_FALCON_L);
                modelsByKey.put(makeKey(0x2a, 0x100), MILI_HAWK);
                modelsByKey.put(makeKey(0x2a, 0x101), MILI_HAWK_W);
                modelsByKey.put(makeKey(0x2a, 0x102), MILI_HAWK_L);
                modelsByKey.put(makeKey(0x2a, 0x103), MILI_HAWK_WL);
                modelsByKey.put(makeKey(0x2e, 0x100), MILI_KESTREL);
                modelsByKey.put(makeKey(0x2e, 0x101), MILI_KESTREL_W);
                modelsByKey.put(makeKey(0x2e, 0x102), MILI_KESTREL_L);
                modelsByKey.put(makeKey(0x2e, 0x103), MILI_KESTREL_WL);
                modelsByKey.put(makeKey(0x34, 0x100), MILI_VULTURE);
                modelsByKey.put(makeKey(0x2a, 0x104), MILI_HAWK_SWK);
                modelsByKey.put(makeKey(0x2a, 0x105), MILI_HAWK_SWK_W);
                modelsByKey.put(makeKey(0x35, 0x100), MILI_VENICE);
                modelsByKey.put(makeKey(0x35, 0x101), MILI_VENICE_W);
                modelsByKey.put(makeKey(0x32, 0x100), OTHER_MOZART);
                modelsByKey.put(makeKey(0x21, 0x100), TIMEX_SIMPLY_GPS);
                modelsByKey.put(makeKey(0x21, 0x101), TIMEX_CROSS_FIT_ENTRY);
                modelsByKey.put(makeKey(0x21, 0x102), TIMEX_CROSS_FIT_GPS);
                // (0x29, 0x101) resolves to TIMEX_FALCON here, while the fallback chain returns
                // MILI_FALCON_W for product 0x29 with any version. The table is read before the
                // chain, and that order is what lets this one pair win.
                modelsByKey.put(makeKey(0x29, 0x101), TIMEX_FALCON);
                modelsByKey.put(makeKey(0x2a, 0x106), TIMEX_HAWK);
                modelsByKey.put(makeKey(0x2e, 0x104), TIMEX_KESTREL);
                modelsByKey.put(makeKey(0x42, 0x100), TIMEX_HEARTFIT_ZONE);
                modelsByKey.put(makeKey(0x44, 0x100), WEIGHT_AMAZFIT_SCALE);
                modelsByKey.put(makeKey(0x3b, 0x100), MILI_OSPREY);
                modelsByKey.put(makeKey(0x3b, 0x101), MILI_OSPREY_W);
                modelsByKey.put(makeKey(0x3c, 0x100), MILI_ONYX);
                modelsByKey.put(makeKey(0x3d, 0x100), MILI_KONGMING);
                modelsByKey.put(makeKey(0x3d, 0x101), MILI_KONGMING_L);
                modelsByKey.put(makeKey(0x3e, 0x100), MILI_KONGMING_PRO);
                modelsByKey.put(makeKey(0x45, 0x100), MILI_YORK);
                modelsByKey.put(makeKey(0x50, 0x100), MILI_GARDA);
                modelsByKey.put(makeKey(0x48, 0x100), MILI_KONGMING_LITE);
                modelsByKey.put(makeKey(0x3a, 0x100), MILI_DTH);
                modelsByKey.put(makeKey(0x23, 0x102), MILI_TONLESAP_O);
                modelsByKey.put(makeKey(0x23, 0x103), MILI_TONLESAP_OL);
                modelsByKey.put(makeKey(0x33, 0x100), EARBUD_CHOPIN);
                modelsByKey.put(makeKey(0x41, 0x100), MILI_CORSICA);
                modelsByKey.put(makeKey(0x43, 0x100), MILI_TOKYO);
                modelsByKey.put(makeKey(0x40, 0x100), MILI_LISBON);
                modelsByKey.put(makeKey(0x40, 0x101), MILI_LISBON_W);
                modelsByKey.put(makeKey(0x40, 0x102), MILI_LISBON_WL);
                modelsByKey.put(makeKey(0x47, 0x100), MILI_COMO);
                modelsByKey.put(makeKey(0x47, 0x101), MILI_COMO_W);
                modelsByKey.put(makeKey(0x47, 0x102), MILI_COMO_L);
                modelsByKey.put(makeKey(0x47, 0x103), MILI_COMO_WL);
                modelsByKey.put(makeKey(0x44, 0x100), WEIGHT_AMAZFIT_SCALE);
                modelsByKey.put(makeKey(0x26, 0x102), MILI_JIUHUASHAN_LE);
                modelsByKey.put(makeKey(0x26, 0x101), MILI_JIUHUASHAN_NOREX);
                modelsByKey.put(makeKey(0x51, 0x100), MILI_LINCS);
                modelsByKey.put(makeKey(0x51, 0x101), MILI_LINCS_W);
                modelsByKey.put(makeKey(0x52, 0x100), MILI_NEWTON);
                modelsByKey.put(makeKey(0x52, 0x101), MILI_NEWTON_W);
                modelsByKey.put(makeKey(0x52, 0x102), MILI_NEWTON_WL);
                modelsByKey.put(makeKey(0x53, 0x100), MILI_BLANC);
                modelsByKey.put(makeKey(0x53, 0x101), MILI_BLANC_W);
                modelsByKey.put(makeKey(0x3f, 0x100), MILI_VIENNA);
                modelsByKey.put(makeKey(0x3c, 0x101), MILI_ONYX_W);
                modelsByKey.put(makeKey(0x41, 0x101), MILI_CORSICA_W);
                modelsByKey.put(makeKey(0x49, 0x100), MILI_NESS);
                modelsByKey.put(makeKey(0x49, 0x101), MILI_NESS_W);
                modelsByKey.put(makeKey(0x49, 0x102), MILI_NESS_L);
                modelsByKey.put(makeKey(0x49, 0x103), MILI_NESS_WL);
                modelsByKey.put(makeKey(0x54, 0x100), MILI_PRAGUE);
                modelsByKey.put(makeKey(0x54, 0x101), MILI_PRAGUE_W);
                modelsByKey.put(makeKey(0x56, 0x100), MILI_VOLGA);
                modelsByKey.put(makeKey(0x56, 0x101), MILI_VOLGA_W);
                modelsByKey.put(makeKey(0x58, 0x100), MILI_HAMBURG);
                modelsByKey.put(makeKey(0x58, 0x101), MILI_HAMBURG_W);
                modelsByKey.put(makeKey(0x59, 0x100), MILI_BONN);
                modelsByKey.put(makeKey(0x59, 0x101), MILI_BONN_W);
                modelsByKey.put(makeKey(0x55, 0x100), MILI_LONDON);
                modelsByKey.put(makeKey(0x55, 0x101), MILI_LONDON_W);
                modelsByKey.put(makeKey(0x5a, 0x100), OTHER_HAYDN);
                modelsByKey.put(makeKey(0x5b, 0x100), MILI_PANGU);
                modelsByKey.put(makeKey(0x5b, 0x101), MILI_PANGU_L);
                modelsByKey.put(makeKey(0x61, 0x100), MILI_OSAKA);
                modelsByKey.put(makeKey(0x61, 0x101), MILI_OSAKA_W);
                modelsByKey.put(makeKey(0x3b, 0x104), MILI_OSPREY_C);
                modelsByKey.put(makeKey(0x63, 0x100), MILI_BLED_PRO);
                modelsByKey.put(makeKey(0x63, 0x101), MILI_BLED_PRO_W);
                modelsByKey.put(makeKey(0x63, 0x102), MILI_BLED);
                modelsByKey.put(makeKey(0x63, 0x103), MILI_BLED_W);
                modelsByKey.put(makeKey(0x62, 0x100), MILI_CANNES);
                modelsByKey.put(makeKey(0x62, 0x101), MILI_CANNES_W);
                modelsByKey.put(makeKey(0x5e, 0x100), MILI_ZURICH);
                modelsByKey.put(makeKey(0x5e, 0x101), MILI_ZURICH_W);
                modelsByKey.put(makeKey(0x5f, 0x100), MILI_VERONA);
                modelsByKey.put(makeKey(0x5f, 0x101), MILI_VERONA_W);
                modelsByKey.put(makeKey(0x64, 0x100), MILI_ANDES);
                modelsByKey.put(makeKey(0x64, 0x101), MILI_ANDES_W);
                modelsByKey.put(makeKey(0x3f, 0x100), MILI_VIENNA);
                modelsByKey.put(makeKey(0x3f, 0x101), MILI_VIENNA_W);
                modelsByKey.put(makeKey(0x5d, 0x100), MILI_MADRID);
                modelsByKey.put(makeKey(0x5d, 0x101), MILI_MADRID_W);
                modelsByKey.put(makeKey(0x73, 0x100), MILI_PROVENCE);
                modelsByKey.put(makeKey(0x73, 0x103), MILI_PROVENCE_W);
                modelsByKey.put(makeKey(0x75, 0x100), MILI_BARI_NFC);
                modelsByKey.put(makeKey(0x75, 0x102), MILI_BARI);
                modelsByKey.put(makeKey(0x75, 0x103), MILI_BARI_W);
                modelsByKey.put(makeKey(0x67, 0x100), MILI_L66_NFC);
                modelsByKey.put(makeKey(0x67, 0x101), MILI_L66_NFC_I);
                modelsByKey.put(makeKey(0x67, 0x102), MILI_L66);
                modelsByKey.put(makeKey(0x67, 0x103), MILI_L66_I);
                modelsByKey.put(makeKey(0x67, 0x104), MILI_L66_AP);
                modelsByKey.put(makeKey(0x67, 0x105), MILI_L66_WE);
                modelsByKey.put(makeKey(0x67, 0x106), MILI_L66_IN);
                modelsByKey.put(makeKey(0x69, 0x100), MILI_SOFIA);
                modelsByKey.put(makeKey(0x69, 0x101), MILI_SOFIA_W);
                modelsByKey.put(makeKey(0x71, 0x100), MILI_TEIDE);
                modelsByKey.put(makeKey(0x71, 0x101), MILI_TEIDE_W);
                modelsByKey.put(makeKey(0x72, 0x100), MILI_DAX);
                modelsByKey.put(makeKey(0x74, 0x100), MILI_LEIDEN);
                modelsByKey.put(makeKey(0x74, 0x101), MILI_LEIDEN_W);
                modelsByKey.put(makeKey(0x76, 0x100), MILI_CRATER_W);
                modelsByKey.put(makeKey(0x76, 0x101), MILI_CRATER_WL);
                modelsByKey.put(makeKey(0x73, 0x101), MILI_PROVENCE_W_NFC);
                modelsByKey.put(makeKey(0x5d, 0x102), MILI_MADRID_HML);
                modelsByKey.put(makeKey(0x3f, 0x102), MILI_VIENNA_XIAOPENG);
                modelsByKey.put(makeKey(0x77, 0x100), MILI_WAST);
                modelsByKey.put(makeKey(0x77, 0x101), MILI_WAST_W);
                modelsByKey.put(makeKey(0x78, 0x100), MILI_FLORENCE);
                modelsByKey.put(makeKey(0x78, 0x101), MILI_FLORENCE_W);
                modelsByKey.put(makeKey(0x79, 0x100), MILI_BERLIN);
                modelsByKey.put(makeKey(0x79, 0x101), MILI_BERLIN_W);
                modelsByKey.put(makeKey(0x7a, 0x100), MILI_LILLE);
                modelsByKey.put(makeKey(0x7a, 0x101), MILI_LILLE_W);
                modelsByKey.put(makeKey(0x7c, 0x100), MILI_CHEETAH);
                modelsByKey.put(makeKey(0x7c, 0x101), MILI_CHEETAH_W);
                modelsByKey.put(makeKey(0x7c, 0x107), MILI_CHEETAH_KENTAH_W);
                modelsByKey.put(makeKey(0x7d, 0x100), MILI_SWIFT);
                modelsByKey.put(makeKey(0x7d, 0x101), MILI_SWIFT_W);
                modelsByKey.put(makeKey(0x7e, 0x100), MILI_SWORDFINSH);
                modelsByKey.put(makeKey(0x7e, 0x101), MILI_SWORDFINSH_W);
                modelsByKey.put(makeKey(0x7f, 0x100), MILI_HANNOVER);
                modelsByKey.put(makeKey(0x7f, 0x101), MILI_HANNOVER_W);
                modelsByKey.put(makeKey(0x80, 0x100), MILI_ETNA);
                modelsByKey.put(makeKey(0x80, 0x101), MILI_ETNA_W);
                modelsByKey.put(makeKey(0x81, 0x100), MILI_ALTAI);
                modelsByKey.put(makeKey(0x81, 0x101), MILI_ALTAI_W);
                modelsByKey.put(makeKey(0x82, 0x100), MILI_MONACO);
                modelsByKey.put(makeKey(0x82, 0x101), MILI_MONACO_WN);
                modelsByKey.put(makeKey(0x82, 0x103), MILI_MONACO_W);
                modelsByKey.put(makeKey(0x83, 0x100), HEARING_ERIC);
                modelsByKey.put(makeKey(0x84, 0x100), RING_GALAXY);
                modelsByKey.put(makeKey(0x84, 0x101), RING_LUMI);
                modelsByKey.put(makeKey(0x85, 0x100), MILI_MATTERHORN);
                modelsByKey.put(makeKey(0x85, 0x103), MILI_MATTERHORN_W);
                modelsByKey.put(makeKey(0x85, 0x101), MILI_MATTERHORN_WN);
                modelsByKey.put(makeKey(0x86, 0x101), MILI_KUNLUN_W);
                modelsByKey.put(makeKey(0x86, 0x108), MILI_KUNLUN_WA);
                modelsByKey.put(makeKey(0x87, 0x100), MILI_HS3_DEMO_WATCH);
                modelsByKey.put(makeKey(0x86, 0x109), MILI_KUNLUN_WA_WALMART);
                modelsByKey.put(makeKey(0x88, 0x100), MILI_MILAN);
                modelsByKey.put(makeKey(0x88, 0x101), MILI_MILAN_WNFC);
                modelsByKey.put(makeKey(0x88, 0x103), MILI_MILAN_W);
                modelsByKey.put(makeKey(0x96, 0x100), MILI_ROME);
                modelsByKey.put(makeKey(0x96, 0x103), MILI_ROME_W);
                modelsByKey.put(makeKey(0x96, 0x101), MILI_ROME_WNFC);
                modelsByKey.put(makeKey(0x89, 0x100), MILI_FALCON_2025);
                modelsByKey.put(makeKey(0x89, 0x103), MILI_FALCON_W_2025);
                modelsByKey.put(makeKey(0x90, 0x101), MILI_MADRID_W3);
                modelsByKey.put(makeKey(0x91, 0x101), MILI_ZURICH_W2);
                modelsByKey.put(makeKey(0x93, 0x100), CAMERA_SEATTLE);
                modelsByKey.put(makeKey(0x93, 0x103), CAMERA_SEATTLE_W);
                modelsByKey.put(makeKey(0x93, 0x101), CAMERA_SEATTLE_PRO_W);
                modelsByKey.put(makeKey(0x94, 0x100), OTHER_FLEX);
                modelsByKey.put(makeKey(0x95, 0x100), MILI_PAMIR);
                modelsByKey.put(makeKey(0x95, 0x101), MILI_PAMIR_W);
                modelsByKey.put(makeKey(0x88, 0x107), MILI_MILAN_WNA);
                modelsByKey.put(makeKey(0x9A, 0x100), MILI_MILAN_64);
                modelsByKey.put(makeKey(0x9A, 0x101), MILI_MILAN_WNFC_64);
                modelsByKey.put(makeKey(0x9A, 0x103), MILI_MILAN_W_64);
                modelsByKey.put(makeKey(0x9A, 0x107), MILI_MILAN_WNA_64);
                modelsByKey.put(makeKey(0x9c, 0x100), MILI_ROME_64);
                modelsByKey.put(makeKey(0x9c, 0x103), MILI_ROME_W_64);
                modelsByKey.put(makeKey(0x9c, 0x101), MILI_ROME_WNFC_64);
                modelsByKey.put(makeKey(0x9b, 0x101), MILI_PAMIR_W_64);
                modelsByKey.put(makeKey(0x92, 0x100), MILI_LYON);
                modelsByKey.put(makeKey(0x92, 0x103), MILI_LYON_W);
                modelsByKey.put(makeKey(0x92, 0x101), MILI_LYON_WN);
                // Versions 0x1100, 0x1101 and 0x1103 form keys of their own under product 0x92, so
                // 0x92 gives MILI_LYON for 0x100 but MILI_LYONTI for 0x1100. The whole 16-bit
                // version enters the key, which keeps these pairs apart.
                modelsByKey.put(makeKey(0x92, 0x1100), MILI_LYONTI);
                modelsByKey.put(makeKey(0x92, 0x1101), MILI_LYONTI_WN);
                modelsByKey.put(makeKey(0x92, 0x1103), MILI_LYONTI_W);
                modelsByKey.put(makeKey(0x98, 0x102), MILI_MUNICH);
                modelsByKey.put(makeKey(0x98, 0x103), MILI_MUNICHW);
                modelsByKey.put(makeKey(0x9D, 0x102), MILI_STUTTGART);
                modelsByKey.put(makeKey(0x9D, 0x103), MILI_STUTTGART_W);
                modelsByKey.put(makeKey(0xa0, 0x100), MILI_WARSAW);
                modelsByKey.put(makeKey(0xa0, 0x101), MILI_WARSAW_WN);
                modelsByKey.put(makeKey(0xa0, 0x103), MILI_WARSAW_W);
                modelsByKey.put(makeKey(0xa1, 0x100), MILI_ROCKY_NFC);
                modelsByKey.put(makeKey(0xa1, 0x101), MILI_ROCKY_WNFC);
                modelsByKey.put(makeKey(0xa1, 0x103), MILI_ROCKY_W);
                modelsByKey.put(makeKey(0xa2, 0x103), MILI_MILAN_W_GOLF);
                modelsByKey.put(makeKey(0xa3, 0x100), MILI_RIMO);
                modelsByKey.put(makeKey(0xa3, 0x101), MILI_RIMO_WNFC);
                modelsByKey.put(makeKey(0xa3, 0x103), MILI_RIMO_W);
                modelsByKey.put(makeKey(0xa5, 0x103), MILI_Y_GENEVA_W);
                modelsByKey.put(makeKey(0xa5, 0x101), MILI_Y_GENEVA_WN);
                modelsByKey.put(makeKey(0xa6, 0x100), MILI_MAKALU);
                modelsByKey.put(makeKey(0xa6, 0x101), MILI_MAKALUWN);
                modelsByKey.put(makeKey(0xa6, 0x103), MILI_MAKALUW);
                modelsByKey.put(makeKey(0xa7, 0x100), MILI_COLOGNE);
                modelsByKey.put(makeKey(0xa7, 0x101), MILI_COLOGNEWN);
                modelsByKey.put(makeKey(0xa7, 0x103), MILI_COLOGNEW);
                modelsByKey.put(makeKey(0xa7, 0x1103), MILI_COLOGNESW);
                modelsByKey.put(makeKey(0xa8, 0x100), MILI_WINDERMERE);
                modelsByKey.put(makeKey(0xa8, 0x101), MILI_WINDERMEREWN);
                modelsByKey.put(makeKey(0xa8, 0x103), MILI_WINDERMEREW);
                modelsByKey.put(makeKey(0xa9, 0x100), MILI_OSLO);
                modelsByKey.put(makeKey(0xa9, 0x101), MILI_OSLOWN);
                modelsByKey.put(makeKey(0xab, 0x103), MILI_PIKEW);
                modelsByKey.put(makeKey(0x98, 0x101), MILI_MUNICHWN);
                // makeKey(0x98, 0x4100) = 152 * 65536 + 16640 = 9978112, the same number that
                // MILI_MUNICH3S carries as its code.
                modelsByKey.put(makeKey(0x98, 0x4100), MILI_MUNICH3S);
                modelsByKey.put(makeKey(0x98, 0x4101), MILI_MUNICHWN3S);
                modelsByKey.put(makeKey(0xa9, 0x4100), MILI_OSLO3S);
                modelsByKey.put(makeKey(0xa9, 0x4101), MILI_OSLOWN3S);
                modelsByKey.put(makeKey(0xaa, 0x100), MILI_DUBLIN);
                modelsByKey.put(makeKey(0xaa, 0x101), MILI_DUBLINWN);
                modelsByKey.put(makeKey(0xaa, 0x103), MILI_DUBLINW);
                modelsByKey.put(makeKey(0xaa, 0x1100), MILI_DUBLINTI);
                modelsByKey.put(makeKey(0xaa, 0x1101), MILI_DUBLINTIWN);
                modelsByKey.put(makeKey(0xaa, 0x1103), MILI_DUBLINTIW);
                modelsByKey.put(makeKey(0xac, 0x102), MILI_TOULOUSEH);
                modelsByKey.put(makeKey(0xac, 0x103), MILI_TOULOUSEHW);
                modelsByKey.put(makeKey(0xad, 0x103), RING_NOVA);
                modelsByKey.put(makeKey(0xae, 0x100), MILI_ATLAS);
                modelsByKey.put(makeKey(0xae, 0x101), MILI_ATLASWN);
                modelsByKey.put(makeKey(0xaf, 0x102), SENSOR_TOULOUSES);
                modelsByKey.put(makeKey(0xaf, 0x103), SENSOR_TOULOUSESW);
                modelsByKey.put(makeKey(0xb0, 0x100), MILI_NAPLES);
                modelsByKey.put(makeKey(0xb0, 0x101), MILI_NAPLESWN);
                modelsByKey.put(makeKey(0xb0, 0x103), MILI_NAPLESW);
                modelsByKey.put(makeKey(0xb3, 0x102), MILI_FUJI);
                modelsByKey.put(makeKey(0xb3, 0x103), MILI_FUJIW);
                modelsByKey.put(makeKey(0xb4, 0x102), MILI_MERU);
                modelsByKey.put(makeKey(0xb4, 0x103), MILI_MERUW);
                // Placing makeKey(0x98, 0x100) late has no effect, because order within the fill
                // matters only for repeated keys and this key appears once.
                modelsByKey.put(makeKey(0x98, 0x100), MILI_MUNICH);
                modelsByKey.put(makeKey(0x5a, 0x100), OTHER_HAYDN);
                modelsByKey.put(makeKey(0x68, 0x100), OTHER_LULLABY);
                modelsByKey.put(makeKey(0x66, 0x100), HEARING_BELL);
                modelsByKey.put(makeKey(0x7b, 0x100), HEARING_DUET);
            }


            // For example, product 0x88 with version 0x101 builds key 0x880101 and returns
            // MILI_MILAN_WNFC. get returns null for an absent key, and that sends detection on to
            // the checks below instead of ending in VDEVICE here.
            DeviceModel tryKey = (DeviceModel) modelsByKey.get(makeKey(userPreferences.getDeviceProductID(), userPreferences.getDeviceProductVersion()));
            if (tryKey != null)
                return tryKey;
            //else fall back to the checks below
            String tag = Constants.TAG;
        }
        String tag = Constants.TAG;

        // These MILI_1A tests use system ID bytes and skip isPreferencesReady. Four patterns
        // match: byte 4 is 5 with byte 5 at 0; byte 4 is 0 with byte 6 at 0xd0; byte 4 is 0 with
        // byte 6 at 8; or byte 4 is 4 with byte 6 at 8. Each byte is masked to 0 to 255 before the
        // comparison.
        if ((userPreferences.getBandInfo().getSystemIdByte4() & 0xFF) == 5 && (userPreferences.getBandInfo().getSystemIdByte5() & 0xFF) == 0) {
            return MILI_1A;
        } else if ((userPreferences.getBandInfo().getSystemIdByte4() & 0xFF) == 0 && (userPreferences.getBandInfo().getSystemIdByte6() & 0xFF) == 0xd0) {
            return MILI_1A;
        } else if ((userPreferences.getBandInfo().getSystemIdByte4() & 0xFF) == 0 && (userPreferences.getBandInfo().getSystemIdByte6() & 0xFF) == 8) {
            return MILI_1A;
        } else if ((userPreferences.getBandInfo().getSystemIdByte4() & 0xFF) == 4 && (userPreferences.getBandInfo().getSystemIdByte6() & 0xFF) == 8) {
            return MILI_1A;
        }

        // Product ID 4 or 0x104 gives MILI_PRO_I when the version is 0x103 and MILI_PRO for any
        // other version. For example, (0x104, 0x100) returns MILI_PRO.
        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 4) || (userPreferences.getDeviceProductID() == 0x104))) {
            if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 4) || (userPreferences.getDeviceProductID() == 0x104)) && (userPreferences.getDeviceProductVersion() == 0x103)) {
                return MILI_PRO_I;
            }
            return MILI_PRO;
        }

        // Tests that check only the ID, like this one, map every version of that ID to one
        // constant, so a product ID listed here cannot later be split by version without adding a
        // test before it.
        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0xb)) {
            return MILI_NFC;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0xa)) {
            return MILI_ROCKY;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x9)) {
            return MILI_QINLING;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0xf)) {
            return MILI_PEYTO;
        }

        // Product 0x2c splits by version: 0x100 gives MILI_PEYTO_L and 0x101 gives MILI_PEYTO_WL.
        // Any other version of 0x2c matches no product-ID test and falls to the final checks.
        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x2c) && (userPreferences.getDeviceProductVersion() == 0x100))) {
            return MILI_PEYTO_L;
        }

        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x2c) && (userPreferences.getDeviceProductVersion() == 0x101))) {
            return MILI_PEYTO_WL;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x17)) {
            return MILI_DTH;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x1b)) {
            return MILI_DTH_W;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x10)) {
            return MILI_TEMPO;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x13)) {
            return MILI_WUHAN;
        }

        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x13) && (userPreferences.getDeviceProductVersion() == 0x101))) {
            return MILI_WUHAN;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x15)) {
            return MILI_CHONGQING;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x14)) {
            return MILI_BEATS;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x16)) {
            return MILI_BEATS_P;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x1a)) {
            return MILI_BEATS_W;
        }

        // Product ID 0x12 leads to OTHER_BM. No table entry names this constant, so this is its
        // only product-ID path.
        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x12)) {
            return OTHER_BM;
        }

        // Product IDs 3, 5, 7, 8 and 0xd map to the SHOES constants, and 0x9021, 6, 0x1e and 0x19
        // map to the WEIGHT constants. None of these constants appears in the table, so this chain
        // is their only product-ID path.
        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x3)) {
            return SHOES;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x5)) {
            return SHOES_CHILD;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x7)) {
            return SHOES_LIGHT;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x8)) {
            return SHOES_SPRANDI;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x9021)) {
            return WEIGHT;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x6)) {
            return WEIGHT_BODYFAT;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x1e)) {
            return WEIGHT_SCALE2;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x19)) {
            return WEIGHT_BFS;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0xd)) {
            return SHOES_MARS;
        }

        // Byte 4 of the system ID at 6 or 9 gives MILI_AMAZFIT; like the MILI_1A tests, this one
        // skips isPreferencesReady. It comes after the shoe and scale tests, so a ready device
        // with one of those product IDs keeps that result even when byte 4 is 6 or 9.
        if ((userPreferences.getBandInfo().getSystemIdByte4() & 0xFF) == 6 || (userPreferences.getBandInfo().getSystemIdByte4() & 0xFF) == 9) {
            return MILI_AMAZFIT;
        }


        // Products 31 (0x1f) and 0x24 both give MILI_CINCO, but only with version 0x100. The
        // nearby tests settle the other pairs by order: 0x23 with 0x100 reaches MILI_TONLESAP
        // next, and 0x24 with 0x101 passes on to MILI_CINCO_L.
        if (isPreferencesReady(userPreferences) && (((userPreferences.getDeviceProductID() == 31) && (userPreferences.getDeviceProductVersion() == 0x100)) || ((userPreferences.getDeviceProductID() == 0x24) && (userPreferences.getDeviceProductVersion() == 0x100)))) {
            return MILI_CINCO;
        }

        if (isPreferencesReady(userPreferences) && (((userPreferences.getDeviceProductID() == 0x1f) && (userPreferences.getDeviceProductVersion() == 0x101)) || ((userPreferences.getDeviceProductID() == 0x23) && (userPreferences.getDeviceProductVersion() == 0x100)))) {
            return MILI_TONLESAP;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x24) && (userPreferences.getDeviceProductVersion() == 0x101)) {
            return MILI_CINCO_L;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x23) && (userPreferences.getDeviceProductVersion() == 0x101)) {
            return MILI_TONLESAP_L;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x23) && (userPreferences.getDeviceProductVersion() == 0x102)) {
            return MILI_TONLESAP_O;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x23) && (userPreferences.getDeviceProductVersion() == 0x103)) {
            return MILI_TONLESAP_OL;
        }

        // Product ID 0x20 gives MILI_PYH for any version, and 39 (0x27) below gives MILI_PYH_W.
        // Neither product appears in the table.
        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x20)) {
            return MILI_PYH;
        }

        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 39))) {
            return MILI_PYH_W;
        }

        // The version tests for product 0x28 must stay before the catch-all two tests down, which
        // accepts every version of 0x28. For example, (0x28, 0x104) is not in the table, skips
        // both version tests, and reaches MILI_FALCON.
        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x28) && (userPreferences.getDeviceProductVersion() == 0x102)) {
            return MILI_FALCON_L;
        }

        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x28) && (userPreferences.getDeviceProductVersion() == 0x103))) {
            return MILI_FALCON_WL;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x28)) {
            return MILI_FALCON;
        }

        // Product 0x29 matches here with any version. For example, (0x29, 0x102) is absent from
        // the table, so it returns MILI_FALCON_W from this test.
        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x29))) {
            return MILI_FALCON_W;
        }

        // Product 0x2a is split by version over the next few tests. A pair in neither the table
        // nor these tests, such as (0x2a, 0x107), passes through to the later checks.
        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x2a) && (userPreferences.getDeviceProductVersion() == 0x100))) {
            return MILI_HAWK;
        }

        // Product 0x2b matches with any version, while 0x2a needs version 0x101. && binds tighter
        // than ||, so the version test applies only to 0x2a.
        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x2b) || (userPreferences.getDeviceProductID() == 0x2a) && (userPreferences.getDeviceProductVersion() == 0x101))) {
            return MILI_HAWK_W;
        }

        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x2a) && (userPreferences.getDeviceProductVersion() == 0x102))) {
            return MILI_HAWK_L;
        }

        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x2a) && (userPreferences.getDeviceProductID() == 0x103))) {
            return MILI_HAWK_WL;
        }

        // Product 0x2e splits by version over three direct tests, with version 0x103 left to
        // isKestrelWl after them.
        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x2e) && (userPreferences.getDeviceProductVersion() == 0x100))) {
            return MILI_KESTREL;
        }

        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x2e) && (userPreferences.getDeviceProductVersion() == 0x101))) {
            return MILI_KESTREL_W;
        }

        if (isPreferencesReady(userPreferences) && ((userPreferences.getDeviceProductID() == 0x2e) && (userPreferences.getDeviceProductVersion() == 0x102))) {
            return MILI_KESTREL_L;
        }

        if (isKestrelWl(userPreferences)) {
            return MILI_KESTREL_WL;
        }

        // Products 0x22 and 0x25, below, accept any version and have no table entries, so these
        // tests are their only product-ID paths.
        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x22)) {
            return MILI_RIO;
        }

        if (isPreferencesReady(userPreferences) && (userPreferences.getDeviceProductID() == 0x25)) {
            return OTHER_BOLT;
        }

        // The named helpers run last before the legacy test. isJiuhuashan here picks up product
        // 0x26 with versions the table does not hold.
        if (isJiuhuashan(userPreferences)) {
            return MILI_JIUHUASHAN;
        }

        if (isQinlingS2(userPreferences)) {
            return MILI_QINLING_S2;
        }

        if (isAthens(userPreferences)) {
            return MILI_ATHENS;
        }

        // The legacy test runs after every product-ID test. A device whose system ID bytes fit
        // isLegacyMili but whose product ID matched earlier keeps the earlier result.
        if (isLegacyMili(userPreferences)) {
            return MILI;
        }

        if (isEverest2(userPreferences)) {
            return SMART_WATCH_EVEREST_2;
        }

        // Nothing matched. This is the same VDEVICE that fromCode returns for an unknown code, so
        // callers compare against one value for a failed match on either path.
        return VDEVICE;
    }
}
