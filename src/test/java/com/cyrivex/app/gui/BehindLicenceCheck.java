package com.cyrivex.app.gui;

import com.cyrivex.FxToolkit;
import com.cyrivex.Workbook;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.LookupSettings;
import com.cyrivex.app.prop.AppPropertyFX;
import com.cyrivex.app.prop.LicenseProperties;
import com.cyrivex.app.prop.RegistrationManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.stage.Stage;

/**
 * Builds, behind the licence check, what a program's start builds after it: the settings and texts
 * (AppPropertyFX), the panels, the Workbook, the menus and the main window, through the program's own
 * FrameworkGUIFX start, AppFrame steps and tasks (MainWindowInit, FrameInitTask, PanelInitTask,
 * MainFrameLoader, LoadConfigTask/setupGui, StartupSequence). The licence check itself is the one step left out:
 * there is no licence key, so its place is taken by a RegistrationManager that holds no key.
 * The frame is made without its constructor, which would run the whole start, licence check included.
 */
public final class BehindLicenceCheck {

    private static boolean platformStarted;

    private BehindLicenceCheck() {
    }

    /**
     * @param frameClass the program's frame (StandardFrame, AlternateFrame, StandardLoanWorkbook)
     * @param mode       the launcher's mode, which selects the settings file (AppFrame.getBundleFile)
     * @return the frame, its main window shown
     */
    public static AppFrame build(final Class<? extends AppFrame> frameClass, final String mode) throws Exception {
        final File home = Files.createTempDirectory("cyrivex-home").toFile();
        System.setProperty("user.home", home.getPath());
        startPlatform();
        // the windows of a program built before in this JVM are closed first
        Ui.onFx(() -> new ArrayList<>(javafx.stage.Window.getWindows()).forEach(javafx.stage.Window::hide));

        final AppFrame frame = allocate(frameClass);
        final CompletableFuture<AppFrame> built = new CompletableFuture<>();
        final FrameworkGUIFX gui = new FrameworkGUIFX() {
            @Override
            protected void startApp(final FrameworkGUIFX fxgui) {
                try {
                    build(frame, mode, fxgui);
                    built.complete(frame);
                } catch (final Throwable t) {
                    built.completeExceptionally(t);
                }
            }
        };
        Platform.runLater(() -> gui.start(new Stage()));
        return built.get(120, TimeUnit.SECONDS);
    }

    /** The steps of AppFrame.start and initFrame, in their order, but for the licence check. */
    private static void build(final AppFrame frame, final String mode, final FrameworkGUIFX fxgui) throws Exception {
        set(AppFrame.class, null, "currentMode", mode);
        frame.classLoader = frame.getClass().getClassLoader();
        frame.toolkit = new FxToolkit();
        frame.gui = fxgui;

        frame.property = new AppPropertyFX();
        frame.property.setAppGuiFactory(frame.toolkit);
        frame.gui.setAppProperty(frame.property);
        frame.property.initFileHandler();
        frame.property.put("PROP_FRM_AF", frame);
        frame.property.put("PROP_FRM_AF_GUI", frame.gui);
        frame.property.put("PROP_FRM_AF_GUI_NEW", frame.gui);
        frame.property.get11();
        frame.licensed = frame.property.isLicensed();
        frame.toolkit.runAndWait(new MainWindowInit(frame));
        frame.property.initAppDirectories();
        frame.property.initProps();
        frame.toolkit.runAndWait(new LookAndFeelTask(frame));
        frame.property.get12();
        AppProperty.loadCurrencyTypes();
        frame.property.initDateFormats();
        frame.property.initPercentFormats();
        frame.property.initNumberFormats();
        frame.property.initMessages();
        frame.toolkit.runAndWait(new FrameInitTask(frame));

        // in place of the licence check (LicenseChecker.validate): a registration whose bundled and user keys
        // are empty, holding no licence value at all
        frame.registration = new RegistrationManager(frame.property);
        set(RegistrationManager.class, frame.registration, "bundledKey", emptyKey(frame.property));
        set(RegistrationManager.class, frame.registration, "userKey", emptyKey(frame.property));
        frame.property.put("PROP_LK_LK", frame.registration);

        frame.property.markCracked();
        frame.property.put("PR_GNRCTBLE_SVCLWDTHSLST", new ArrayList<>());
        frame.property.initCriteriaTypes();
        frame.property.put("PROP_GUIOM_GOM_NAME", new com.cyrivex.ObservableRegistry());
        frame.property.put("PROP_MNVRSN", frame.resolveVersion(frame.property.getIntAppProperty("ap7.2"),
                AppProperty.getAppProperty("ap7.3")));
        frame.property.put("PROP_APPDTACNVRSN", frame.createConverter());
        frame.toolkit.runAndWait(new PanelInitTask(frame));
        frame.workbook = new Workbook(frame.property);
        frame.registerVersionHolder();
        frame.workbook.newWorkbook();
        frame.property.put("PROP_ADM_ADM", frame.workbook);
        frame.toolkit.runAndWait(new MainFrameLoader(frame));

        frame.toolkit.runAndWait(new LoadConfigTask(frame));
        frame.helper.waitForReady();
        frame.helper = null;
        frame.toolkit.runAndWait(new StartupSequence(frame));
    }

    private static LicenseProperties emptyKey(final AppProperty property) {
        final LookupSettings settings = new LookupSettings();
        settings.setLk(new Properties());
        settings.setSn(new Properties());
        return new LicenseProperties(property, settings);
    }

    private static synchronized void startPlatform() throws InterruptedException {
        if (!platformStarted) {
            final CompletableFuture<Void> started = new CompletableFuture<>();
            Platform.startup(() -> started.complete(null));
            started.join();
            Platform.setImplicitExit(false);
            platformStarted = true;
        }
    }

    private static AppFrame allocate(final Class<? extends AppFrame> frameClass) throws Exception {
        final Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        final Object unsafe = f.get(null);
        return frameClass.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, frameClass));
    }

    private static void set(final Class<?> owner, final Object target, final String name, final Object value)
            throws ReflectiveOperationException {
        final Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
