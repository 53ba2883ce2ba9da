package screens;

/**
 * Message box in the middle of the 800x480 screen. It opens when a message is shown and closes by
 * itself. It draws into the caller's open batch and takes no input.
 */
public class AdPopup {
    CircleMenu box;
    String text;
    float time = 0;

    public AdPopup(GameRoot game, String text) {
        this.text = text;
        box = new CircleMenu(game.atlas, 640, 80, true);
    }

    // Callers pass twice delta, so 4 keeps the message up for about 2 seconds.
    public void show(String text) {
        this.text = text;
        time = 4;
    }

    public void showMessage(String text) {
        show(text);
    }

    public void update(float delta) {
        if (time > 0) {
            time -= delta;
            box.expand(delta);
        } else box.contract(delta);
        // Nothing is drawn while closed; the text appears once the box is fully open.
        if (box.openness > 0)
            box.draw(400, 240);
        if (box.openness >= 1)
            GameRoot.drawTextCentered(GameRoot.font20, text, 400, 240);
    }

    public void render(float delta) {
        update(delta);
    }
}
