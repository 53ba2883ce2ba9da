package app.progress;

import app.timer.StringTable;
import com.badlogic.gdx.Gdx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stores the player progress.
 */
public class PlayerProgress implements Serializable
{
    /**
     * All three start at 0, so a newly built instance makes initialize take the full first-run
     * branch.
     */
    private int coins, unlockLimit, stage;
    public int saveVersion = 2;
    /**
     * Stays null until clearOwnedItems assigns a list.
     */
    ArrayList ownedItems;
    private boolean enabledFlag = true;
    private float zoomLevel = 6, speedLevel = 6;
    private int baseWidth = 330, selectedSlot = 0;
    private float posX = 106, posY = 112, speedMultiplier = 1, jumpMultiplier = 1;
    private float totalWidth = 694, panelWidth = 112, panelHeight = 1, panelScale = 1, gridWidth = 280, gridHeight = 35;
    private float depthScale = 1;
    private boolean resetFlag = false;
    /**
     * Each character maps to a space-separated row of 0 and 1 flags, one per transformation, e.g.
     * "1 0 0" for three with the first unlocked. The insertion index is also the number in the
     * characterName and characterTrans preference keys.
     */
    StringTable characters = new StringTable();
    /**
     * Each location maps to "1" when unlocked and "0" when locked.
     */
    StringTable locations = new StringTable();
    private boolean enabled = true;
    /**
     * 94 names, in the same order initialize adds them; characterCosts must keep the same length.
     */
    public String[] characterNames = new String[]
            {
                "Naruto", "Sasuke", "Kakashi", "Minato",  "Itachi", "Obito", "Madara",
                    "Ichigo", "Rukia", "Renji", "Byakuya", "Kempachi", "Aizen", "Toshiro", "Yoruichi",
                    "Jotaro", "Dio", "Jonathan", "Josuke", "Joseph", "Caesar",
                    "Natsu", "Gray", "Erza", "Gajeel", "Laxus", "Juvia", "Lucy",
                    "Gon", "Killua", "Kurapika", "Netero", "Meruem", "Hisoka", "Feitan",
                    "Kaneki", "Kenshiro", "Inuyasha", "Saber", "Toriko", "Oga", "Rin", "Saitama", "Genos",
                    "Speedosonic", "Metalbat", "Suiryu", "Garou", "Boros", "Edward",
                    "Alphonse", "Roy", "Kirito", "Asuna", "Light", "Ryuuzaki", "Deku",
                    "Kachan", "Todoroki", "Mob", "Asta", "Yuno", "Yami", "Meliodas",
                    "Ban", "King", "Escanor", "Tsuna", "Gokudera", "Yamamoto", "Pegasus", "Hyoga", "Leo", "Pisces", "Shiryu",
                    "Orion", "Kenshin", "Goku", "Vegeta", "Gohan", "Piccolo", "Frieza", "Cell", "Jiren",
                    "Luffy", "Zoro", "Sanji", "Katakuri",
                    "Missing_OP1", "Missing_OP2", "Missing_OP3", "Itadori", "Megumi", "Gojo"
            };
    /**
     * Entry i equals the size initialize passes for characterNames[i], e.g. index 7 (Ichigo) is 6
     * and index 78 (Vegeta) is 6.
     */
    public int[] characterCosts = new int[]
            {
                5, 5, 1, 3, 1,
                2, 1, 6, 1, 2, 1,
                1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1,
                1, 2, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 2, 1,
                1, 1, 2, 1, 1, 1, 3,
                1, 1, 1, 2, 2, 1, 1,
                1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 5, 6, 4, 1, 2, 1, 1,
                2, 1, 1, 1, 1, 1, 1, 1, 1, 1
            };
    /**
     * Same order as the unlock and lock calls in initialize, so only the first entry starts
     * unlocked.
     */
    public String[] locationNames = new String[]
            {
                "Deep_Forrest", "School", "Street", "Forrest",
                    "Naruto", "Night_Street", "Uchiha", "Lucy"
            };


    /**
     * Saves the name and transformations of a character slot to the preferences.
     * @param slot The slot of the character to save.
     */
    private void saveCharacterSlot(int slot)
    {
        // Reads the stored pair before the write and again after it, passing each to Gdx.app.log
        // under the "Save" tag.
        Gdx.app.log("Save", "BFR = Key = " + slot +
                ", name = " + Game.getPreferences().getString("characterName" + slot, "") +
                ", trans = " + Game.getPreferences().getString("characterTrans" + slot, ""));
        // Keys carry the table index, e.g. slot 3 writes "characterName3" and "characterTrans3";
        // slot must be a valid index into characters.
        Game.getPreferences().putString("characterName" + slot,
                characters.keyAt(slot));
        Game.getPreferences().putString("characterTrans" + slot,
                characters.valueAt(slot));
        // Both puts go out in one flush.
        Game.getPreferences().flush();
        Gdx.app.log("Save", "AFR = Key = " + slot +
                ", name = " + Game.getPreferences().getString("characterName" + slot, "") +
                ", trans = " + Game.getPreferences().getString("characterTrans" + slot, ""));
    }


    /**
     * Unlocks a map.
     * @param key The map key.
     */
    private void unlockLocation(String key)
    {
        locations.add(locations.size(), key, "1");
    }


    /**
     * Adds a character with its first transformation unlocked.
     * @param key The key to add to.
     * @param size How many transformations the character has.
     */
    private void unlockMultiSlotCharacter(String key, int size)
    {
        // The first flag starts at 1, e.g. size 6 gives "1 0 0 0 0 0"; size 1 or less gives just
        // "1". Unlike addCharacter, nothing is written to the preferences here.
        StringBuilder value = new StringBuilder("1");
        for (int x = 0; x < size - 1; x++)
        {
            value.append(" " + 0);
        }
        characters.add(characters.size(), key, value.toString());
    }


    /**
     * @return The players coin total.
     */
    public int getCoins()
    {
        return coins;
    }


    /**
     * @return The current stage of the player.
     */
    public long getPlayTime()
    {
        // Returns the stage widened to long; no time is tracked in this class.
        return stage;
    }


    /**
     * Resets the stage and removes all owned items from a player.
     */
    public void clearOwnedItems()
    {
        stage = 0;
        // Replaces the list rather than emptying it, so any other holder of the old list keeps its
        // items.
        ownedItems = new ArrayList();
    }


    /**
     * Check's the players unlock limit for a mode.
     * @param mode The mode to check.
     * @return If the given mode is above the unlock limit.
     */
    public boolean isAboveLimit(int mode)
    {
        // Strictly greater: a mode equal to the limit is not above it.
        return mode > unlockLimit;
    }


    /**
     * Removes coins from a player's total.
     * @param coins The coins to remove.
     */
    public void spendCoins(int coins)
    {
        // The total has no lower bound here; spending more than is held leaves a negative value,
        // which is still saved as "totalCoins" and flushed.
        this.coins -= coins;
        Game.getPreferences().putInteger("totalCoins", this.coins);
        Game.getPreferences().flush();
    }


    /**
     * Sets the selected character slot of the player.
     * @param selectedSlot The selected slot number.
     */
    public void setDailyStreak(int selectedSlot)
    {
        this.selectedSlot = selectedSlot;
    }


    /**
     * Changes the x-position of the player.
     * @param posX The new x-position.
     */
    public void setDpadX(float posX)
    {
        this.posX = posX;
    }


    /**
     * Changes the y-position of the player.
     * @param posY The new y-position.
     */
    public void setDpadY(float posY)
    {
        this.posY = posY;
    }


    /**
     * Changes the speed multiplier.
     * @param speedMultiplier The new speed multiplier.
     */
    public void setDpadScale(float speedMultiplier)
    {
        this.speedMultiplier = speedMultiplier;
    }


    /**
     * Changes the jump multiplier.
     * @param jumpMultiplier The new jump multiplier.
     */
    public void setDpadSpacing(float jumpMultiplier)
    {
        this.jumpMultiplier = jumpMultiplier;
    }


    /**
     * Changes the total width of the player.
     * @param totalWidth The new total width.
     */
    public void setButtonsX(float totalWidth)
    {
        this.totalWidth = totalWidth;
    }


    /**
     * Changes the player's panel width.
     * @param panelWidth The new panel width.
     */
    public void setButtonsY(float panelWidth)
    {
        this.panelWidth = panelWidth;
    }


    /**
     * Changes the player's panel height.
     * @param panelHeight The new panel height.
     */
    public void setButtonsScale(float panelHeight)
    {
        this.panelHeight = panelHeight;
    }


    /**
     * Changes the player's panel scale.
     * @param panelScale The new panel scale.
     */
    public void setButtonsSpacing(float panelScale)
    {
        this.panelScale = panelScale;
    }


    /**
     * Changes the unlock limit of the player.
     * @param unlockLimit The new unlock limit.
     */
    public void setHighScore(int unlockLimit)
    {
        this.unlockLimit = unlockLimit;
    }


    /**
     * Changes the base width of the player.
     * @param baseWidth The new base width.
     */
    public void setLastDailyDay(int baseWidth)
    {
        this.baseWidth = baseWidth;
    }


    /**
     * Changes the speed level of the player.
     * @param speedLevel The new speed level.
     */
    public void setMusicLevel(float speedLevel)
    {
        this.speedLevel = speedLevel;
    }


    /**
     * @param resetFlag The new reset flag.
     */
    public void setResetFlag(boolean resetFlag)
    {
        this.resetFlag = resetFlag;
    }


    /**
     * Changes the zoom level of the player.
     * @param zoomLevel The new zoom level.
     */
    public void setSfxLevel(float zoomLevel)
    {
        this.zoomLevel = zoomLevel;
    }


    /**
     * Changes if the player is enabled or not.
     * @param enabled If the player is enabled.
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }


    /**
     * Changes the grid width of the player.
     * @param gridWidth The new grid width.
     */
    public void setSwitchX(float gridWidth) {
        this.gridWidth = gridWidth;
    }

    //Changes the grid height of the player.
    public void setSwitchY(float gridHeight) {
        this.gridHeight = gridHeight;
    }


    /**
     * Changes the depth scale of the player.
     * @param depthScale The new depth scale.
     */
    public void setSwitchScale(float depthScale)
    {
        this.depthScale = depthScale;
    }


    /**
     * Changes the total coins of the player.
     * @param coins The new coin total.
     */
    public void setCoins(int coins)
    {
        this.coins = coins;
    }


    /**
     * Changes the stage of the player.
     * @param stage The new stage.
     */
    public void setStage(int stage)
    {
        this.stage = stage;
    }


    /**
     * Adds requested characters and maps to player.
     */
    public void initialize()
    {
        //Rebuild characters and settings based on stage version.
        switch (stage)
        {
            // First run: sets 5500 coins, adds all 94 characters with every flag 0 except the
            // first flag of Ichigo and Jotaro, and unlocks only Deep_Forrest. The order of the
            // calls fixes each character's index and preference key.
            case 0:
                coins = 5500;
                // Each addCharacter call saves its new index at once, so this branch flushes the
                // preferences once per character.
                addCharacter("Naruto", 5);
                addCharacter("Sasuke", 5);
                addCharacter("Kakashi", 1);
                addCharacter("Minato", 3);
                addCharacter("Itachi", 1);
                addCharacter("Obito", 2);
                addCharacter("Madara", 1);
                // Added with its first transformation unlocked and without a preferences write,
                // unlike the calls around it.
                unlockMultiSlotCharacter("Ichigo", 6);
                addCharacter("Rukia", 1);
                addCharacter("Renji", 2);
                addCharacter("Byakuya", 1);
                addCharacter("Kempachi", 1);
                addCharacter("Aizen", 1);
                addCharacter("Toshiro", 1);
                addCharacter("Yoruichi", 1);
                unlockMultiSlotCharacter("Jotaro", 1);
                addCharacter("Dio", 1);
                addCharacter("Jonathan", 1);
                addCharacter("Josuke", 1);
                addCharacter("Joseph", 1);
                addCharacter("Caesar", 1);

                addCharacter("Natsu", 1);
                addCharacter("Gray", 1);
                addCharacter("Erza", 1);
                addCharacter("Gajeel", 1);
                addCharacter("Laxus", 1);
                addCharacter("Juvia", 1);
                addCharacter("Lucy", 1);

                addCharacter("Gon", 1);
                addCharacter("Killua", 2);
                addCharacter("Kurapika", 1);
                addCharacter("Netero", 1);
                addCharacter("Meruem", 1);
                addCharacter("Hisoka", 1);
                addCharacter("Feitan", 1);
                addCharacter("Kaneki", 1);
                addCharacter("Kenshiro", 1);
                addCharacter("Inuyasha", 1);
                addCharacter("Saber", 1);
                addCharacter("Toriko", 1);

                addCharacter("Oga", 1);
                addCharacter("Rin", 1);
                addCharacter("Saitama", 1);
                addCharacter("Genos", 1);
                addCharacter("Speedosonic", 1);
                addCharacter("Metalbat", 1);
                addCharacter("Suiryu", 1);
                addCharacter("Garou", 1);
                addCharacter("Boros", 2);
                addCharacter("Edward", 1);
                addCharacter("Alphonse", 1);
                addCharacter("Roy", 1);

                addCharacter("Kirito", 2);
                addCharacter("Asuna", 1);
                addCharacter("Light", 1);
                addCharacter("Ryuuzaki", 1);
                addCharacter("Deku", 3);
                addCharacter("Kachan", 1);
                addCharacter("Todoroki", 1);
                addCharacter("Mob", 1);
                addCharacter("Asta", 2);
                addCharacter("Yuno", 2);
                addCharacter("Yami", 1);
                addCharacter("Meliodas", 1);

                addCharacter("Ban", 1);
                addCharacter("King", 1);
                addCharacter("Escanor", 1);
                addCharacter("Tsuna", 1);
                addCharacter("Gokudera", 1);
                addCharacter("Yamamoto", 1);
                addCharacter("Pegasus", 1);
                addCharacter("Hyoga", 1);
                addCharacter("Leo", 1);
                addCharacter("Pisces", 1);
                addCharacter("Shiryu", 1);

                addCharacter("Orion", 1);
                addCharacter("Kenshin", 1);
                addCharacter("Goku", 5);
                addCharacter("Vegeta", 6);
                addCharacter("Gohan", 4);
                addCharacter("Piccolo", 1);
                addCharacter("Frieza", 2);
                addCharacter("Cell", 1);
                addCharacter("Jiren", 1);

                addCharacter("Luffy", 2);
                addCharacter("Zoro", 1);
                addCharacter("Sanji", 1);
                addCharacter("Katakuri", 1);

                addCharacter("Missing_OP1", 1);
                addCharacter("Missing_OP2", 1);
                addCharacter("Missing_OP3", 1);
                addCharacter("Itadori", 1);
                addCharacter("Megumi", 1);
                addCharacter("Gojo", 1);

                unlockLocation("Deep_Forrest");
                lockLocation("School");
                lockLocation("Street");
                lockLocation("Forrest");
                lockLocation("Naruto");
                lockLocation("Night_Street");
                lockLocation("Uchiha");
                lockLocation("Lucy");

                break;

            // Stage 1 appends only the six characters that stage 0 adds last, placing them after
            // any entries already in the table.
            case 1:
                addCharacter("Missing_OP1", 1);
                addCharacter("Missing_OP2", 1);
                addCharacter("Missing_OP3", 1);
                addCharacter("Itadori", 1);
                addCharacter("Megumi", 1);
                addCharacter("Gojo", 1);

                break;

            // Stage 2 and any value without a case change nothing; the stage itself is never
            // advanced in this method.
            case 2:
                break;
        }
    }


    /**
     * Change unlocked state of a character slot.
     * @param key The key to add to.
     * @param slotNum The slot to change.
     */
    public void unlockCharacterSlot(String key, int slotNum)
    {
        // Get slot number.
        int slot = characters.indexOf(key);

        // Update string.
        String[] slotNames = characters.lookup(key).split(" ");
        // slotNum must be from 0 to the flag count minus 1, or an ArrayIndexOutOfBoundsException
        // is thrown.
        slotNames[slotNum] = "1";
        // Arrays.toString gives "[1, 0, 0]"; dropping commas and brackets yields "1 0 0", the same
        // format the table stores.
        String name = Arrays.toString(slotNames).
                replace(",", "").replace("[", "").replace("]", "");

        // Save character state.
        characters.put(key, name);
        // Saves under the index read before put.
        saveCharacterSlot(slot);
    }


    //Gives coins to the player
    // and updates the save.

    /**
     * Add coins to a player
     * and update their save file.
     * @param coins The coins to add
     */
    public void addCoins(int coins)
    {
        this.coins += coins;
        Game.getPreferences().putInteger("totalCoins", this.coins);
        Game.getPreferences().flush();
    }


    /**
     * Sets the given character to the given transformation.
     * @param key The character to modify.
     * @param slot The new transformation value.
     */
    public void setCharacterTransform(String key, int slot)
    {
        int pos = characters.indexOf(key);
        // key must contain a hyphen or temp[1] throws; only the text between the first and second
        // hyphen is kept, e.g. "a-b-c" gives "b".
        String[] temp = key.split("-");
        String newKey = temp[1];
        String[] slotNames = characters.lookup(key).split(" ");
        // slot must lie within the flag row, as in unlockCharacterSlot.
        slotNames[slot] = "1";
        String name = Arrays.toString(slotNames).
                replace(",", "").replace("[", "").replace("]", "");
        characters.rename(pos, key, newKey, name);
        saveCharacterSlot(pos);
    }


    /**
     * Set the new unlock limit if the given one is higher.
     * @param limit The limit to set.
     */
    public void setHighScoreIfAbove(int limit)
    {
        // Only raises the limit; an equal or lower value leaves it unchanged.
        if (isAboveLimit(limit))
            unlockLimit = limit;
    }


    /**
     * Adds a new map to a player's list.
     * @param name The name of the map.
     */
    public void addLocation(String name)
    {
        //Format map name.
        if (name.contains("_"))
        {
            // Only the first two parts are kept and each is capitalised, e.g. "NIGHT_street"
            // becomes "Night_Street" and "a_b_c" becomes "A_B". An empty first part, as in "_x",
            // throws StringIndexOutOfBoundsException; a trailing underscore, as in "x_", leaves
            // one part and temp[1] throws.
            String[] temp = name.split("_");
            String temp1 = temp[0].substring(0, 1).toUpperCase();
            String temp2 = temp[1].substring(0, 1).toUpperCase();
            name = temp1 + temp[0].substring(1).toLowerCase() +
                    "_" + temp2 + temp[1].substring(1).toLowerCase();
        }
        else
        {
            // Capitalises the first letter and lowercases the rest, e.g. "SCHOOL" becomes
            // "School"; an empty name throws StringIndexOutOfBoundsException.
            String temp1 = name.substring(0, 1).toUpperCase();
            name = temp1 + name.substring(1).toLowerCase();
        }

        locations.put(name, "1");
        int slot = locations.indexOf(name);
        Game.getPreferences().putString("locationName" + slot,
                locations.keyAt(slot));
        Game.getPreferences().putString("locationTrans" + slot,
                locations.valueAt(slot));
        Game.getPreferences().flush();
    }


    //Adds a new character to a player.

    /**
     * Adds a new character to a player.
     * @param name The name of the character.
     * @param size How many transformations the character has.
     */
    public void addCharacter(String name, int size)
    {
        // Every flag starts at 0, e.g. size 3 gives "0 0 0".
        StringBuilder value = new StringBuilder("0");
        for (int x = 0; x < size - 1; x++)
        {
            value.append(" " + 0);
        }
        characters.add(characters.size(), name, value.toString());
        // The entry was added at position size() before the call, which is size() - 1 after it.
        saveCharacterSlot(characters.size() - 1);
    }


    /**
     * Adjust the speed multiplier of the player.
     * @param up If the multiplier is going up or not.
     */
    public void adjustDpadScale(boolean up)
    {
        // Range is 0.8 to 1.6 in steps of 0.1f, six up-steps from the default 1. Repeated float
        // additions drift slightly, so only the clamped ends are exact.
        speedMultiplier += (up) ? 0.1f : -0.1f;
        if (speedMultiplier > 1.6f)
            speedMultiplier = 1.6f;
        if (speedMultiplier < 0.8f)
            speedMultiplier = 0.8f;
    }


    //Locks a location possessed by a player.

    /**
     * Locks a location possessed by a player.
     * @param key The map key to lock.
     */
    public void lockLocation(String key)
    {
        locations.add(locations.size(), key, "0");
    }


    /**
     * Adjust the jump multiplier of the player.
     * @param up If the multiplier is increasing.
     */
    public void adjustDpadSpacing(boolean up)
    {
        // Range is 0.8 to 2.0; otherwise as adjustDpadScale.
        jumpMultiplier += (up) ? 0.1f : -0.1f;
        if (jumpMultiplier > 2.0f)
            jumpMultiplier = 2.0f;
        if (jumpMultiplier < 0.8f)
            jumpMultiplier = 0.8f;
    }


    /**
     * Adjust the panel height of the player.
     * @param up If the height is increasing.
     */
    public void adjustButtonsScale(boolean up)
    {
        // Range is 0.8 to 1.6.
        panelHeight += (up) ? 0.1f : -0.1f;
        if (panelHeight > 1.6f)
            panelHeight = 1.6f;
        if (panelHeight < 0.8f)
            panelHeight = 0.8f;
    }


    /**
     * Adjust the panel scale of the player.
     * @param up If the scale is increasing.
     */
    public void adjustButtonsSpacing(boolean up)
    {
        // Range is 0.8 to 2.0.
        panelScale += (up) ? 0.1f : -0.1f;
        if (panelScale > 2.0f)
            panelScale = 2.0f;
        if (panelScale < 0.8f)
            panelScale = 0.8f;
    }


    /**
     * @return The characters of the player.
     */
    public StringTable getCharacters()
    {
        return characters;
    }


    //Adjusts the speed level of the player.

    /**
     * Adjusts the speed level of the player.
     */
    public void cycleMusicLevel()
    {
        // From the default 6 the cycle is 6, 0, 1, 3, 6, and exact float comparison holds because
        // only whole numbers are produced. Negative values jump to 1; other values rise by 2 per
        // call and rejoin only by reaching 6, e.g. 2, 4, 6, while odd values above 3 never return.
        if (speedLevel == 6)
            speedLevel = 0;
        else if  (speedLevel <= 0)
            speedLevel = 1;
        else if  (speedLevel == 3)
            speedLevel += 3;
        else
            speedLevel += 2;
    }


    //Gets the currently selected character slot.

    /**
     * @return The currently selected character slot.
     */
    public int getDailyStreak()
    {
        return selectedSlot;
    }


    //Adjusts the zoom level of the player.

    /**
     * Adjusts the zoom level of the player.
     */
    public void cycleSfxLevel()
    {
        // Same cycle as cycleMusicLevel: 6, 0, 1, 3, 6.
        if (zoomLevel == 6)
            zoomLevel = 0;
        else if (zoomLevel <= 0)
            zoomLevel = 1;
        else if (zoomLevel == 3)
            zoomLevel += 3;
        else
            zoomLevel += 2;
    }


    /**
     * @return X position of the player.
     */
    public float getDpadX()
    {
        return posX;
    }


    /**
     * Adjust the depth scale of the player.
     * @param up If the depth scale is going up.
     */
    public void adjustSwitchScale(boolean up)
    {
        // Range is 0.8 to 1.6.
        depthScale += (up) ? 0.1f : -0.1f;
        if (depthScale > 1.6f)
            depthScale = 1.6f;
        if (depthScale < 0.8f)
            depthScale = 0.8f;
    }


    /**
     * @return The y position of the player.
     */
    public float getDpadY() {
        return posY;
    }


    /**
     * @return The player's speed multiplier.
     */
    public float getDpadScale()
    {
        return speedMultiplier;
    }


    /**
     * @return The jump multiplier of the player.
     */
    public float getDpadSpacing()
    {
        return jumpMultiplier;
    }


    /**
     * @return The total width of the player.
     */
    public float getButtonsX()
    {
        return totalWidth;
    }


    /**
     * @return The panel width of the player.
     */
    public float getButtonsY()
    {
        return panelWidth;
    }


    /**
     * @return The panel height of the player.
     */
    public float getButtonsScale()
    {
        return panelHeight;
    }


    /**
     * @return The panel scale of the player.
     */
    public float getButtonsSpacing()
    {
        return panelScale;
    }


    /**
     * @return The unlock limit of the player.
     */
    public int getHighScore()
    {
        return unlockLimit;
    }


    /**
     * @return The base width of the player.
     */
    public int getLastDailyDay()
    {
        return baseWidth;
    }


    /**
     * @return A string table of player locations and their unlocked states.
     */
    public StringTable getLocations()
    {
        return locations;
    }


    /**
     * @return The speed level of the player.
     */
    public float getMusicLevel()
    {
        return speedLevel;
    }


    /**
     * @return The player's zoom level.
     */
    public float getSfxLevel()
    {
        return zoomLevel;
    }


    /**
     * @return If the player is enabled or not.
     */
    public boolean isEnabled()
    {
        return enabled;
    }


    /**
     * @return The grid width of the player.
     */
    public float getSwitchX()
    {
        return gridWidth;
    }


    /**
     * @return The grid height of the player.
     */
    public float getSwitchY()
    {
        return gridHeight;
    }


    /**
     * @return The player's depth scale.
     */
    public float getSwitchScale()
    {
        return depthScale;
    }


}
