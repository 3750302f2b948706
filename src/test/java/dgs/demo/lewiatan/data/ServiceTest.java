/*
 * Opens and closes a service session on the running kiosk, then checks that later application
 * resets leave the closed session as it is. The session's operation log, its `Terminated` value
 * and the static role and id must all stay unchanged.
 */
package dgs.demo.lewiatan.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dgs.demo.lewiatan.Kiosk;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServiceTest {

    @BeforeAll
    static void startKiosk() throws Exception {
        Kiosk.start();
    }

    @Test
    void aClosedSessionIsNotClosedAgainByLaterResets() throws IOException {
        Service.open(Role.Admin, "someone", "1");
        String serviceId = Service.getServiceId();
        Service.close();
        // Kept so the value after the resets can be compared with it.
        String terminated = Kiosk.value("Service", serviceId, "Terminated");
        // Called twice, to show that repeated resets add no further close.
        Application.onReset();
        Application.onReset();

        assertEquals(List.of("Service started", "Service closed"),
                Kiosk.values("ServiceOp", "Service", serviceId, "Operation"));
        assertEquals(terminated, Kiosk.value("Service", serviceId, "Terminated"));
        assertNull(Service.getServiceId());
        assertEquals(Role.PUBLIC, Service.getRole());
    }
}
