package android.support.compat;

/**
 * Fixed resource IDs. The index constants in styleable point at slots in styleable's arrays, so a
 * change to an ID or an array must keep the two in step.
 */
public final class R
{
    /**
     * Every attribute ID here also appears in one of the arrays in styleable. Changing a value here
     * means changing that array entry too.
     */
    public static final class attr
    {
        public static final int alpha = 2130837543;
        public static final int font = 2130837624;
        public static final int fontProviderAuthority = 2130837626;
        public static final int fontProviderCerts = 2130837627;
        public static final int fontProviderFetchStrategy = 2130837628;
        public static final int fontProviderFetchTimeout = 2130837629;
        public static final int fontProviderPackage = 2130837630;
        public static final int fontProviderQuery = 2130837631;
        public static final int fontStyle = 2130837632;
        public static final int fontVariationSettings = 2130837633;
        public static final int fontWeight = 2130837634;
        public static final int ttcIndex = 2130837772;
    }

    /**
     * View IDs in ascending order. These are plain constants with no link to the arrays in styleable.
     */
    public static final class id
    {
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165202;
        public static final int action_text = 2131165208;
        public static final int actions = 2131165209;
        public static final int async = 2131165215;
        public static final int blocking = 2131165217;
        public static final int chronometer = 2131165226;
        public static final int forever = 2131165249;
        public static final int icon = 2131165253;
        public static final int icon_group = 2131165254;
        public static final int info = 2131165257;
        public static final int italic = 2131165258;
        public static final int line1 = 2131165262;
        public static final int line3 = 2131165263;
        public static final int normal = 2131165279;
        public static final int notification_background = 2131165280;
        public static final int notification_main_column = 2131165281;
        public static final int notification_main_column_container = 2131165282;
        public static final int right_icon = 2131165288;
        public static final int right_side = 2131165289;
        public static final int tag_transition_group = 2131165326;
        public static final int tag_unhandled_key_event_manager = 2131165327;
        public static final int tag_unhandled_key_listeners = 2131165328;
        public static final int text = 2131165329;
        public static final int text2 = 2131165330;
        public static final int time = 2131165333;
        public static final int title = 2131165334;
    }

    /**
     * Each X_y constant is the slot of attribute y in array X. For example,
     * ColorStateListItem_alpha = 2 because stateListAttrs[2] holds attr.alpha (2130837543).
     */
    public static final class styleable
    {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;

        /**
         * Every array is filled in ascending ID order, the order Android's styled-attribute lookup
         * expects. Reordering entries would also invalidate the index constants above.
         */
        static
        {
            int[] stateListAttrs = new int[3];
            stateListAttrs[0] = 16843173;
            stateListAttrs[1] = 16843551;
            stateListAttrs[2] = 2130837543;
            ColorStateListItem = stateListAttrs;
            // FontFamily_fontProvider* indices 0 to 5 follow this order: authority, certs, fetch
            // strategy, fetch timeout, package, query.
            int[] attrs = new int[6];
            attrs[0] = 2130837626;
            attrs[1] = 2130837627;
            attrs[2] = 2130837628;
            attrs[3] = 2130837629;
            attrs[4] = 2130837630;
            attrs[5] = 2130837631;
            FontFamily = attrs;
            // The android_ attributes take slots 0 to 4 and the app attributes take 5 to 9. So
            // FontFamilyFont_font = 5 points at 2130837624 (attr.font).
            attrs = new int[10];
            attrs[0] = 16844082;
            attrs[1] = 16844083;
            attrs[2] = 16844095;
            attrs[3] = 16844143;
            attrs[4] = 16844144;
            attrs[5] = 2130837624;
            attrs[6] = 2130837632;
            attrs[7] = 2130837633;
            attrs[8] = 2130837634;
            attrs[9] = 2130837772;
            FontFamilyFont = attrs;
            // Here the index constants do not follow declaration order, for example centerColor =
            // 7 and tileMode = 6. Always check the slot in this array.
            attrs = new int[12];
            attrs[0] = 16843165;
            attrs[1] = 16843166;
            attrs[2] = 16843169;
            attrs[3] = 16843170;
            attrs[4] = 16843171;
            attrs[5] = 16843172;
            attrs[6] = 16843265;
            attrs[7] = 16843275;
            attrs[8] = 16844048;
            attrs[9] = 16844049;
            attrs[10] = 16844050;
            attrs[11] = 16844051;
            GradientColor = attrs;
            // GradientColorItem_android_color = 0 and _offset = 1 index these two entries. Slot 0
            // repeats the ID in ColorStateListItem[0].
            attrs = new int[2];
            attrs[0] = 16843173;
            attrs[1] = 16844052;
            GradientColorItem = attrs;
        }
    }
}
