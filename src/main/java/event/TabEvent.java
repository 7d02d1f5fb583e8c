package event;

/**
 * Asks MainActivity to show a tab: 0 home, 1 device info, 2 mine.
 */
public class TabEvent {
    private int tab;

    public TabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
