/*
 * Holds the serial port names for the pin pad, the relay and both scanners, read through the JSON
 * config repository from the configuration named "controls".
 */
package dgs.demo.lewiatan.controls;

import eu.dgstudio.config.ConfigFile;
import eu.dgstudio.config.JsonConfigRepository;

@ConfigFile("controls")
public class ControlsConfig {
    private String pinpadPort;
    private String relayPort;
    private String entryScannerPort;
    private String exitScannerPort;

    public String getPinpadPort() {
        return pinpadPort;
    }

    public String getRelayPort() {
        return relayPort;
    }
    
    public String getEntryScannerPort() {
        return entryScannerPort;
    }
    
    public String getExitScannerPort() {
        return exitScannerPort;
    }
    
    /**
     * Each hardware control calls this while it is being constructed to read its own port name.
     */
    public static ControlsConfig get() {
        return JsonConfigRepository.get(ControlsConfig.class);
    }
}
