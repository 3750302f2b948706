/*
 * Stand-in for the maker's kiosk SDK (not available): marks a page that belongs to the service
 * zone.
 */
package dgs.kiosks.sdk.paystation.basis;

public interface ZoneAccessAllowed {}
