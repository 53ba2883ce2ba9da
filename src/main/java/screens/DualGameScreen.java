/*
 * Specializes the battle screen for team matches with four fighter slots. Slots 0 and 1 are the
 * primary and secondary fighters and slots 2 and 3 the second pair, while the match's swap flags
 * choose which stored unit each slot shows.
 */
package screens;

import app.actors.FightMatch;
import app.fighter.FighterBase;
import app.hud.HudController;

public class DualGameScreen extends BattleScreen {
    DualGameScreen (GameRoot game, TournamentMatch c, FightMatch tc, HudController gc) {
        super(game, c, tc, gc);
    }

    /**
     * Any index other than 0, 1 or 2 falls through to getFighter2, so out-of-range indices still
     * read the fourth fighter.
     */
    @Override
    protected int unitType(int c) {
        if (c == 0) return battle.getPrimaryFighter().getAction();

        else if (c == 1) return battle.getSecondaryFighter().getAction();

        else if (c == 2) return battle.getFighter1().getAction();

        else return battle.getFighter2().getAction();
    }

    @Override
    protected FighterBase unit(int c) {
        // leftSwapped swaps the views of units 0 and 2, and rightSwapped swaps 1 and 3.
        if (c == 0) {
            if (battle.leftSwapped) return units.get(2);
            else return units.get(0);
        } else if (c == 1) {
            if (battle.rightSwapped) return units.get(3);
            else return units.get(1);
        } else if (c == 2) {
            if (battle.leftSwapped) return units.get(0);
            else return units.get(2);
        } else {
            if (battle.rightSwapped) return units.get(1);
            else return units.get(3);
        }
    }

    /**
     * Units 0 and 1 update every frame; unit 2 updates only while rightSwapping is set, and unit 3
     * is not updated here.
     */
    @Override
    public void updateUnits(float d) {
        for (int i = 0; i < 2; i++) {
            updateUnit(i, d);
        }

        if (battle.rightSwapping) {
            updateUnit(2, d);
        }
    }
}
