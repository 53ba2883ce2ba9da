/*
 * Checks each fighter's transformation chain in both directions. For every fighter and every level
 * from 1 to 6 that has a variant, it builds the form and its variant on a quick match's primary
 * fighter, then compares the classes that createNextState and createPrevState return.
 */
package screens;

import static org.junit.Assert.*;

import app.actors.FightMatch;
import app.fighter.FighterBase;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import org.junit.Test;

public class TransformationChainTest {
    /** Every form that transforms turns into the form of its variant level, and that one turns back into it. */
    @Test
    public void eachTransformationGoesToItsVariantFormAndBack() {
        GameHarness h = new GameHarness(true);
        try {
            FightMatch match = h.quickMatch(360);
            h.run(() -> {
                TournamentMatch m = new TournamentMatch();
                for (TournamentMatch.Fighter f : TournamentMatch.Fighter.values())
                    for (int level = 1; level <= 6; level++) {
                        // Levels without a variant are skipped, so a fighter with none adds no
                        // checks.
                        if (!m.hasVariant(f, level)) continue;
                        int next = m.variantOf(f, level);
                        h.game.ui.load(f.toString().toLowerCase() + level + ".txt", TextureAtlas.class);
                        h.game.ui.load(f.toString().toLowerCase() + next + ".txt", TextureAtlas.class);
                        // finishLoading blocks until both atlases are in the asset manager that
                        // createFight then receives.
                        h.game.ui.finishLoading();
                        FighterBase form = m.createFight(f, level, match.getPrimaryFighter(), h.game.ui, match);
                        FighterBase variant = m.createFight(f, next, match.getPrimaryFighter(), h.game.ui, match);
                        // Labels each assertion with the fighter and both levels.
                        String name = f + " " + level + "->" + next;
                        assertEquals(name, variant.getClass(), form.createNextState(h.game.ui).getClass());
                        assertEquals(name, form.getClass(), variant.createPrevState(h.game.ui).getClass());
                    }
            });
        } finally {
            h.close();
        }
    }
}
