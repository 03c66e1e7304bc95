/*
 * Carries chart-data state under an owner context: the workbook it serves, one shared-formulas
 * object made at construction, and two counters that hand out ids and indexes. Warnings go to the
 * workbook host's sink, and the parent context is exposed as that owner.
 */
package com.aspose.slides;

class ChartDataContext2 extends com.aspose.slides.internal.workbook.ContextBase {
    /// <summary>
    /// The chart data workbook.
    /// </summary>
    private final ChartDataWorkbook workbook;
    private final ChartSharedFormulas sharedState;
    private int idCounter;
    private int indexCounter;

    public ChartDataContext2(com.aspose.slides.internal.workbook.OwnerContext context, ChartDataWorkbook workbook) {
        super(context);

        this.workbook = workbook;
        sharedState = new ChartSharedFormulas();
    }

    /**
     * Reads super.getParentContext directly; the override below calls this method, so going
     * through the override here would recurse.
     */
    public com.aspose.slides.internal.workbook.OwnerContext getOwner() {
        return (com.aspose.slides.internal.workbook.OwnerContext)super.getParentContext();
    }

    void sendWarning2(String descr, int code) {
        if (workbook.getHost() == null || workbook.getHost().getSink() == null)
            return;

        new com.aspose.slides.internal.warnings.WarningInfo(descr, code).sendWarning(workbook.getHost().getSink());
    }

    /**
     * Pre-increment: the first call returns 1, and ids and indexes count independently of each
     * other.
     */
    public int nextId() {
        return  ++idCounter;
    }

    public int nextIndex() {
        return  ++indexCounter;
    }

    final ChartSharedFormulas getSharedState() {return sharedState;}

    /// <summary>
    /// Gets the owner context.
    /// </summary>
    @Override
    public com.aspose.slides.internal.workbook.Context getParentContext() {
        return getOwner();
    }
}
