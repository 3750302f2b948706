/*
 * Marker base for service pages, painted exactly as BasePage.
 */
package dgs.demo.lewiatan.basis;

public class ServicePage extends BasePage  {}
