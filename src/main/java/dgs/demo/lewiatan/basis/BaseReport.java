/*
 * Demo report base that adds nothing to PreBaseReport.
 */
package dgs.demo.lewiatan.basis;

import dgs.kiosks.sdk.paystation.basis.PreBaseReport;

public class BaseReport extends PreBaseReport {}
