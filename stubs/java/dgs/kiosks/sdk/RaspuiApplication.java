/*
 * Stand-in for the maker's kiosk SDK (not available): the one kiosk application. It keeps what the
 * program registers, opens the window, and shows the start page, or the not-ready page while the
 * database property com.ready is not "true".
 */
package dgs.kiosks.sdk;

import dgs.kiosks.sdk.paystation.basis.PreBasePage;
import dgs.kiosks.sdk.paystation.basis.TouchScreen;
import dgs.kiosks.sdk.ui.components.GraphicsThemeIntf;

import eu.dgstudio.common.sdb.client.SdbClientConnection;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

public class RaspuiApplication {

    private static RaspuiApplication application = null;
    private static MainFrame mainFrame = null;

    private final String name;
    private final boolean designMode;
    private final boolean fullScreen;
    private final List<Runnable> onReset = new ArrayList<>();
    private final List<Class<?>> services = new ArrayList<>();
    private GraphicsThemeIntf theme;
    private SdbClientConnection db;
    private Class<? extends PreBasePage> startPage;
    private Class<? extends PreBasePage> servicePage;
    private Class<? extends PreBasePage> notReadyPage;
    private Class<? extends PreBasePage> messagePage;

    private RaspuiApplication(String name, boolean designMode, boolean fullScreen) {
        this.name = name;
        this.designMode = designMode;
        this.fullScreen = fullScreen;
    }

    /**
     * @param fullScreen true for a window without decorations
     */
    public static RaspuiApplication create(String name, boolean designMode, boolean fullScreen) {
        application = new RaspuiApplication(name, designMode, fullScreen);
        return application;
    }

    public static RaspuiApplication getApplication() {
        return application;
    }

    public static MainFrame getMainFrame() {
        return mainFrame;
    }

    public static SdbClientConnection getDb() {
        return application.db;
    }

    public void addOnReset(Runnable callback) {
        onReset.add(callback);
    }

    public void registerGraphicsTheme(Class<? extends GraphicsThemeIntf> themeClass) {
        theme = newInstance(themeClass);
    }

    public GraphicsThemeIntf getGraphicsTheme() {
        return theme;
    }

    public void registerDatabase(SdbClientConnection db) {
        this.db = db;
    }

    /**
     * The maker's background services; none of them runs here.
     */
    public void registerService(Class<?> service) {
        services.add(service);
    }

    public void registerStartPage(Class<? extends PreBasePage> page) {
        startPage = page;
    }

    public void registerServicePage(Class<? extends PreBasePage> page) {
        servicePage = page;
    }

    public void registerNotReadyPage(Class<? extends PreBasePage> page) {
        notReadyPage = page;
    }

    public void registerMessagePage(Class<? extends PreBasePage> page) {
        messagePage = page;
    }

    /**
     * Opens the window with the start page, on the event thread.
     */
    public void run() {
        EventQueue.invokeLater(() -> {
            mainFrame = new MainFrame(name, theme, fullScreen);
            mainFrame.getTouchScreen().restart(createStartPage());
            mainFrame.setVisible(true);
        });
    }

    public TouchScreen getTouchScreen() {
        return mainFrame.getTouchScreen();
    }

    /**
     * Runs every reset callback, forgets the pages left behind and shows a new start page.
     */
    public void reset() {
        onReset.forEach(Runnable::run);
        getTouchScreen().restart(createStartPage());
    }

    private PreBasePage createStartPage() {
        Class<? extends PreBasePage> page = "true".equals(db.getPropertyStr("com.ready")) ? startPage : notReadyPage;
        return newInstance(page);
    }

    public void showMessage(String message) {
        showMessage(message, "");
    }

    public void showMessage(String message, String detail) {
        try {
            getTouchScreen().switchToPage(messagePage.getConstructor(String.class, String.class)
                    .newInstance(message, detail));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("The message page cannot be built", ex);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + type.getName(), ex);
        }
    }
}
