/*
 * Wraps a container record of type 0xF004 and gives typed access to its children. Most getters
 * look a child up by record type on first use and cache it in a field. When canCreate() allows,
 * they also create and attach an empty child if none exists. The two textbox getters only look up,
 * and never cache or create. clearCache resets only the solver and tertiary caches, so the other
 * getters keep returning their first result. setDgContainer replaces the drawing-group child in
 * both the child list and the cache.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.runtime.TypeHelper;

public class EscherContainerRecord extends EscherComplexRecord {

    private EscherDggRecord dgg =  null;
    EscherBstoreRecord bstore = null;
    private EscherDgContainerRecord dgContainer;
    private EscherOptRecord opt;
    private IntArrayBlock clientAnchor;
    private EscherSolverContainerRecord solver = null;
    private EscherTertiaryOptRecord tertiary = null;
    /**
     * Pairs each child record type with Integer.MAX_VALUE; the array is handed to the base class
     * through getRecordTypes.
     */
    private static final int[] recordTypes = {
        (int)0xF009, Integer.MAX_VALUE,
        (int)0xF00A, Integer.MAX_VALUE,
        (int)0xF11D, Integer.MAX_VALUE,
        (int)0xF00B, Integer.MAX_VALUE,
        (int)0xF121, Integer.MAX_VALUE,
        (int)0xF122, Integer.MAX_VALUE,
        (int)0xF00F, Integer.MAX_VALUE,
        (int)0xF010, Integer.MAX_VALUE,
        (int)0xF011, Integer.MAX_VALUE,
        (int)0xF00D, Integer.MAX_VALUE,
        (int)0xF121, Integer.MAX_VALUE,
        (int)0xF122, Integer.MAX_VALUE,
    };

    public EscherContainerRecord() {
        super(0xF004);
    }

    @Override
    public EscherDggRecord getDgg()
    {
        // A cached value is returned without checking that it is still in the child list.
        if (dgg != null)
            return dgg;

        dgg = TypeHelper.as(findChild(0xF009), EscherDggRecord.class);
        // If no child exists and creation is not allowed, null is returned and nothing is cached,
        // so the next call searches the children again.
        if (dgg == null && canCreate())
        {
            dgg = new EscherDggRecord();
            addChild(dgg);
        }

        return dgg;
    }


    @Override
    public EscherBstoreRecord getBstore()
    {
        if (bstore != null)
            return bstore;

        bstore = TypeHelper.as(findChild(0xF00A), EscherBstoreRecord.class);
        if (bstore == null && canCreate())
        {
            bstore = new EscherBstoreRecord();
            addChild(bstore);
        }

        return bstore;
    }

    @Override
    public EscherDgContainerRecord getDgContainer()
    {
        if (dgContainer == null)
        {
            dgContainer = TypeHelper.as(findChild(0xF00B), EscherDgContainerRecord.class);
            if (dgContainer == null && canCreate())
            {
                dgContainer = new EscherDgContainerRecord();
                addChild(dgContainer);
            }
        }
        return dgContainer;
    }

    public void setDgContainer(EscherDgContainerRecord value)
    {
        // drop the existing child before attaching the new one
        dgContainer = TypeHelper.as(findChild(0xF00B), EscherDgContainerRecord.class);
        // The child is looked up in the child list rather than taken from the cache, so the
        // current child is removed even if the cache was empty or held something else.
        if (dgContainer != null)
        {
            getChildren().removeItem(dgContainer);
        }

        // Passing null leaves the container with no drawing-group child and an empty cache, so a
        // later getDgContainer may create a fresh one.
        dgContainer = value;
        if (dgContainer != null)
        {
            addChild(dgContainer);
        }
    }

    @Override
    public EscherOptRecord getOpt()
    {
        if (opt == null)
        {
            opt = TypeHelper.as(findChild(0xF121), EscherOptRecord.class);
            if (opt == null && canCreate())
            {
                opt = new EscherOptRecord();
                addChild(opt);
            }
        }
        return opt;
    }

    @Override
    public IntArrayBlock getClientAnchor()
    {
        if (clientAnchor == null)
        {
            clientAnchor = TypeHelper.as(findChild(0xF122), IntArrayBlock.class);
            if (clientAnchor == null && canCreate())
            {
                clientAnchor = new IntArrayBlock();
                addChild(clientAnchor);
            }
        }
        return clientAnchor;
    }

    @Override
    public EscherTextboxRecord getTextbox()
    {
        // Not cached and never created; returns null when no child of this type is present, and
        // getClientTextbox behaves the same way.
        return TypeHelper.as(findChild(0xF00F),EscherTextboxRecord.class);
    }

    @Override
    public EscherClientTextboxRecord getClientTextbox()
    {
        return TypeHelper.as(findChild(0xF010), EscherClientTextboxRecord.class);
    }


    @Override
    public EscherSolverContainerRecord getSolver()
    {
        if (solver != null)
            return solver;

        solver = TypeHelper.as(findChild(0xF011),EscherSolverContainerRecord.class);
        if (solver == null && canCreate())
        {
            solver = new EscherSolverContainerRecord();
            // Only a solver created here is marked as auto-created; a solver found among the
            // children is returned without touching this flag.
            solver.setAutoCreated(true);
            addChild(solver);
        }

        return solver;
    }


    public final EscherTertiaryOptRecord getTertiary()
    {
        if (tertiary != null)
            return tertiary;

        tertiary = TypeHelper.as(findChild(0xF00D), EscherTertiaryOptRecord.class);
        if (tertiary == null && canCreate())
        {
            tertiary = new EscherTertiaryOptRecord();
            addChild(tertiary);
        }

        return tertiary;
    }

    /**
     * Reads numeric property 260 and casts its value to int. Because it goes through
     * getDgContainer, calling it can attach a new empty container when canCreate() allows.
     */
    public final int getRotation()
    {
        final EscherDgContainerRecord dgContainer;

        // Returns 0 when there is no container or no such property.

        dgContainer = this.getDgContainer();

        if (dgContainer != null)
        {
            final EscherNumericProperty prop = TypeHelper.as(dgContainer.getProperties().getProperty(260), EscherNumericProperty.class);
            if (prop != null)
            {
                return (int)prop.getValue();
            }
        }

        return 0;
    }

    @Override
    protected int[] getRecordTypes()
    {
        return recordTypes;
    }

    @Override
    public void clearCache()
    {
        // Only these two caches are reset; dgg, bstore, dgContainer, opt and clientAnchor stay
        // cached.
        solver = null;
        tertiary = null;
    }


}
