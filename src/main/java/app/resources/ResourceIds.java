/*
 * Holds integer resource identifiers as public static fields that other code reads through the
 * class name, with no methods; being abstract, the class cannot be instantiated directly.
 */
package app.resources;

/**
 * Static class of resource identifiers.
 */
public abstract class ResourceIds
{
    /**
     * The fields are not final, so any code may reassign them at run time and every later reader
     * sees the new value.
     */
    public static int iconSmall = 0x7f06001b;
    public static int iconLarge = 0x7f06001c;
    public static int iconMedium = 0x7f06001d;
    public static int iconHighlight = 0x7f06001e;
    public static int iconDisabled = 0x7f06001f;
    public static int iconSelected = 0x7f060020;
    /**
     * These label and button values skip ahead of the icon run, so the groups are not one
     * contiguous range.
     */
    public static int labelHeader = 0x7f06004d;
    public static int labelFooter = 0x7f06004e;
    public static int buttonPrimary = 0x7f060054;
    public static int buttonSecondary = 0x7f060055;
    public static int buttonClose = 0x7f060056;

    /**
     * Values rise by exactly one per slot, 0x7f060001 for resSlotOne to 0x7f06001a for
     * resSlotTwentySix, so the low byte equals the slot number (0x0a is ten), and the next value,
     * 0x7f06001b, belongs to iconSmall.
     */
    public static int resSlotOne = 0x7f060001;
    public static int resSlotTwo = 0x7f060002;
    public static int resSlotThree = 0x7f060003;
    public static int resSlotFour = 0x7f060004;
    public static int resSlotFive = 0x7f060005;
    public static int resSlotSix = 0x7f060006;
    public static int resSlotSeven = 0x7f060007;
    public static int resSlotEight = 0x7f060008;
    public static int resSlotNine = 0x7f060009;
    public static int resSlotTen = 0x7f06000a;
    public static int resSlotEleven = 0x7f06000b;
    public static int resSlotTwelve = 0x7f06000c;
    public static int resSlotThirteen = 0x7f06000d;
    public static int resSlotFourteen = 0x7f06000e;
    public static int resSlotFifteen = 0x7f06000f;
    public static int resSlotSixteen = 0x7f060010;
    public static int resSlotSeventeen = 0x7f060011;
    public static int resSlotEighteen = 0x7f060012;
    public static int resSlotNineteen = 0x7f060013;
    public static int resSlotTwenty = 0x7f060014;
    public static int resSlotTwentyOne = 0x7f060015;
    public static int resSlotTwentyTwo = 0x7f060016;
    public static int resSlotTwentyThree = 0x7f060017;
    public static int resSlotTwentyFour = 0x7f060018;
    public static int resSlotTwentyFive = 0x7f060019;
    public static int resSlotTwentySix = 0x7f06001a;

}
