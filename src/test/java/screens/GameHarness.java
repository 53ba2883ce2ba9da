package screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.actors.FightMatch;
import app.progress.Game;
import desktop.DesktopLauncher;

/**
 * Runs the game as the desktop start joins it (GameRoot with the desktop host), on libGDX's headless
 * backend with an 800x480 screen and a GL that only hands out object ids. Every step runs on the
 * backend's thread; a frame is 1/60 s.
 */
public class GameHarness implements ApplicationListener {
    public static final float DT = 1 / 60f;
    public final GameRoot game = new GameRoot(new DesktopLauncher());
    final HeadlessApplication app;
    InputProcessor processor;
    private final boolean fresh;
    private final CountDownLatch created = new CountDownLatch(1), disposed = new CountDownLatch(1);
    private final AtomicReference<Throwable> failure = new AtomicReference<>();

    /** Starts the game; a fresh start forgets the saved profile first. */
    public GameHarness(boolean fresh) {
        this.fresh = fresh;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = 1000;
        // One folder per test run (under the user's home), so runs side by side keep apart.
        config.preferencesDirectory = ".prefs-tests/" + ProcessHandle.current().pid() + "/";
        app = new HeadlessApplication(this, config);
        await(created);
    }

    @Override
    public void create() {
        try {
            int[] ids = {0};
            Gdx.gl = Gdx.gl20 = stub(GL20.class, (name, args) -> {
                if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    ((IntBuffer) args[2]).put(0, (int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS ? 1 : 0);
                if (name.equals("glGetError")) return 0;
                if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                return name.startsWith("glGetShaderInfoLog") || name.startsWith("glGetProgramInfoLog") || name.equals("glGetString") ? "" : ++ids[0];
            });
            Gdx.graphics = stub(Graphics.class, (name, args) -> {
                switch (name) {
                    case "getWidth": case "getBackBufferWidth": return 800;
                    case "getHeight": case "getBackBufferHeight": return 480;
                    case "getDeltaTime": return DT;
                    case "getGL20": return Gdx.gl20;
                    default: return null;
                }
            });
            Gdx.input = stub(Input.class, (name, args) -> {
                if (name.equals("setInputProcessor")) processor = (InputProcessor) args[0];
                return name.equals("getInputProcessor") ? processor : null;
            });
            if (fresh) Gdx.app.getPreferences("profile").clear();
            game.create();
            // A new profile stores day 330 as its last day, so a first start on day 330 (or 331) gets no
            // reward (or a streak): the day after today gives day 1's reward whatever the date.
            if (fresh) Game.Profile.setLastDailyDay(today() + 1);
        } catch (Throwable t) {
            failure.set(t);
        }
        created.countDown();
    }

    /** Runs the given step on the game's thread and waits for it; what it throws is thrown here. */
    public void run(Runnable step) {
        CountDownLatch done = new CountDownLatch(1);
        app.postRunnable(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                failure.set(t);
            }
            done.countDown();
        });
        await(done);
    }

    /** Renders n frames, running what the game posts between them as the backend does. */
    public void frames(int n) {
        run(() -> {
            for (int i = 0; i < n; i++) {
                app.executeRunnables();
                game.render();
            }
        });
    }

    public void seconds(float s) {
        frames(Math.round(s / DT));
    }

    /** A tap at (x, y) of the 800x480 screen, y counted up from the bottom as the game draws. */
    public void tap(float x, float y) {
        touchDown(x, y);
        frames(1);
        touchUp(x, y);
        frames(1);
    }

    public void touchDown(float x, float y) {
        run(() -> processor.touchDown((int) x, (int) (480 - y), 0, 0));
    }

    public void drag(float x, float y) {
        run(() -> processor.touchDragged((int) x, (int) (480 - y), 0));
    }

    /** Presses at (x0, y0), drags in ten steps of a frame to (x1, y1) and lets go. */
    public void drag(float x0, float y0, float x1, float y1) {
        touchDown(x0, y0);
        for (int i = 1; i <= 10; i++) {
            frames(1);
            drag(x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        frames(1);
        touchUp(x1, y1);
        frames(1);
    }

    public void touchUp(float x, float y) {
        run(() -> processor.touchUp((int) x, (int) (480 - y), 0, 0));
    }

    public Screen screen() {
        return game.getScreen();
    }

    /** Frames until the screen is of the given class, at most the given seconds. */
    public <T extends Screen> T until(Class<T> type, float maxSeconds) {
        for (int i = 0; i < maxSeconds / DT && !type.isInstance(screen()); i++) frames(1);
        if (!type.isInstance(screen())) throw new AssertionError("still on " + screen() + ", not " + type.getSimpleName());
        return type.cast(screen());
    }

    /** Frames until the condition holds, at most the given seconds. */
    public void until(BooleanSupplier done, float maxSeconds) {
        for (int i = 0; i < maxSeconds / DT && !done.getAsBoolean(); i++) frames(1);
        if (!done.getAsBoolean()) throw new AssertionError("not so after " + maxSeconds + " s on " + screen());
    }

    /** From the start (fresh or restarted, with or without the day's reward) through the title to the idle main menu. */
    public MainMenuScreen toMainMenu() {
        until(() -> !(screen() instanceof SplashScreen), 10);
        if (screen() instanceof DailyRewardScreen) {
            DailyRewardScreen d = (DailyRewardScreen) screen();
            until(() -> d.claimed, 5);
            tap(400, 240);
            until(IntroScreen.class, 5);
        }
        seconds(1);
        tap(400, 240);
        MainMenuScreen m = until(MainMenuScreen.class, 5);
        seconds(1);
        return m;
    }

    /** From the idle main menu: the mode on the row at height y, then Single or Team, to the opened character select. */
    public CharacterSelectScreen toCharacterSelect(float y, boolean team) {
        tap(400, y);
        seconds(1);
        tap(team ? 480 : 320, y);
        CharacterSelectScreen c = until(CharacterSelectScreen.class, 5);
        seconds(3);
        return c;
    }

    /** On the character select screen: a locked card, form or location at (x, y), then the dialog's "Unlock". */
    public void unlock(float x, float y) {
        tap(x, y);
        seconds(1);
        tap(330, 180);
        seconds(1);
    }

    /** On the character select screen: takes the offered picks (the arrow on each page) until the screen changes. */
    public void takePicks() {
        for (Screen s = screen(); screen() == s; ) {
            seconds(2);
            tap(740, 55);
        }
    }

    /** On the difficulty screen: the button at height y (Easy 360, Normal 280, Hard 200, Extreme 120). */
    public void difficulty(int y) {
        until(DifficultySelectScreen.class, 5);
        seconds(1);
        tap(400, y);
    }

    /** Waits for the fight of a normal or tournament match (LevelScreen) to run. */
    BattleScreen fight() {
        BattleScreen b = field(until(LevelScreen.class, 10), "controller");
        until(() -> b.state == 1, 10);
        return b;
    }

    /** From the start (fresh or restarted) through the menus to a running normal match: the offered picks, Easy. */
    BattleScreen toMatch(boolean team) {
        toMainMenu();
        toCharacterSelect(240, team);
        takePicks();
        difficulty(360);
        return fight();
    }

    /** A normal match past the menus: Ichigo against Jotaro in Deep Forrest, the difficulty at height y, to the running fight. */
    public FightMatch quickMatch(int y) {
        return quickMatch(TournamentMatch.Fighter.ICHIGO, 1, TournamentMatch.Fighter.JOTARO, y);
    }

    /** The same with the player's fighter and form and the CPU's fighter (its first form) given. */
    public FightMatch quickMatch(TournamentMatch.Fighter first, int level, TournamentMatch.Fighter second, int y) {
        until(() -> !(screen() instanceof SplashScreen), 10);
        TournamentMatch m = new TournamentMatch();
        m.gameMode = TournamentMatch.MODE_NORMAL;
        m.setFirstFighter(first, level);
        m.setSecondFighter(second, second == first ? level : 1);
        m.setLocation(TournamentMatch.Location.DEEP_FORREST);
        run(() -> game.setScreen(new DifficultySelectScreen(game, m, 0)));
        difficulty(y);
        return fight().battle;
    }

    /**
     * Once the fight runs, knocks out the opponent (or the player) with one full-health hit where a
     * player would take a minute, and runs on to the result panel.
     */
    BattleScreen knockOut(boolean opponent) {
        BattleScreen b = fight();
        seconds(0.5f);
        run(() -> (opponent ? b.battle.getSecondaryFighter() : b.battle.getPrimaryFighter()).applyDamage(480));
        until(() -> b.state == 2, 10);
        seconds(1);
        return b;
    }

    /** The result panel's menu: "Exit to Main Menu", then "Yes". */
    public void exitToMainMenu() {
        tap(400, 200);
        seconds(1);
        tap(360, 200);
        until(MainMenuScreen.class, 5);
    }

    /** A (private) field of the object, declared in its class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (ReflectiveOperationException e) {
                // declared higher up
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The day of the year, as the daily reward stores it. */
    public static int today() {
        return new GregorianCalendar().get(Calendar.DAY_OF_YEAR);
    }

    /** Quits as the backend does (pause, then dispose) and waits until the game is gone. */
    public void close() {
        app.exit();
        await(disposed);
    }

    @Override
    public void dispose() {
        try {
            game.dispose();
        } catch (Throwable t) {
            failure.set(t);
        }
        disposed.countDown();
    }

    @Override
    public void pause() {
        game.pause();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void render() {
    }

    @Override
    public void resume() {
    }

    private void await(CountDownLatch latch) {
        try {
            if (!latch.await(60, TimeUnit.SECONDS)) throw new AssertionError("game thread did not answer");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Throwable t = failure.getAndSet(null);
        if (t instanceof RuntimeException) throw (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        if (t != null) throw new RuntimeException(t);
    }

    interface Answer {
        Object answer(String name, Object[] args);
    }

    /** An implementation of the interface whose methods give the answer, or 0 / false where it has none. */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object value = answer.answer(method.getName(), args);
            Class<?> r = method.getReturnType();
            if (value instanceof Integer && r == float.class) value = ((Integer) value).floatValue();
            if (r == void.class) return null;
            if (MethodType.methodType(r).wrap().returnType().isInstance(value)) return value;
            return r.isPrimitive() ? Array.get(Array.newInstance(r, 1), 0) : null;
        });
    }
}
