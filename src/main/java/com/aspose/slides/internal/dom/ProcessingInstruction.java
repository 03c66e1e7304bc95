/*
 * Node for a processing instruction that holds a target and changeable data. It is created with an
 * owner document and reports node type 7 with its target as node name.
 */
package com.aspose.slides.internal.dom;

import com.aspose.slides.internal.domapi.INode;
import com.aspose.slides.internal.domapi.IProcessingInstruction;
import com.aspose.slides.ms.System.StringHelper;

public class ProcessingInstruction extends Node implements IProcessingInstruction {
    private String data;
    private String target;

    public ProcessingInstruction(String target, String data, XmlDocument owner) {
        super(owner);
        this.target = target;
        this.data = data;
    }
    
    public final String getTarget() {
        return this.target;
    }

    public final String getData() {
        return this.data;
    }
    
    /**
     * The target is fixed at construction; only data can change.
     */
    public final void setData(String dataValue) {
        this.data = dataValue;
    }

    @Override
    public String getNodeName() {
        // A null target is reported as an empty string rather than null.
        return null != target ? target : StringHelper.EMPTY;
    }

    @Override
    public String getNamespaceUri() {
        return getNodeName();
    }

    @Override
    public byte getNodeType() {
        return (byte)7;
    }

    @Override
    public INode cloneNode(boolean deep) {
        return getDocument().createAttributeNs(target, data);
    }
}
