/*
 * Compares two XML sources node by node and records mismatches in a DiffResult. compare opens one
 * reader per source and walks both in lockstep through compareReaders, which sends each node pair
 * by type to the element, attribute or text checks. Every mismatch goes through report, which adds
 * it to the result and may throw a private exception that ends the walk early. The result is built
 * once and cached. The public distance field holds the largest numeric gap seen in some coordinate
 * attributes whose values differ, and those attributes are then not reported. The options supply
 * the name, the reader depth limit, whitespace handling and whether attribute order matters.
 */
package com.aspose.slides.internal.xmldiff;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ApplicationException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.NumberParser;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlAttribute;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlNode;
import com.aspose.slides.ms.System.Xml.XmlNodeType;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlReaderSettings;
import com.aspose.slides.ms.System.Xml.XmlTextReader;

public class XmlDiff{
        /**
         * Largest absolute gap between paired numbers in the OriginX, OriginY, RenderTransform or
         * Data attributes; it starts at 0 and only grows during a comparison.
         */
        public float distance;
        
    public XmlDiff(XmlSource source, XmlSource target, XmlDiffOptions options){
        this.options = options;
        this.source = source;
        this.target = target;
        distance = 0;
    }

    public final String getName(){
        return options.getName();
    }

    /**
     * Later calls return the same cached result without reopening the sources.
     */
    public final DiffResult compare(){
        if (result == null){
            result = new DiffResult();
            XmlReaderBase sourceReader = null , targetReader = null;

            try{
                sourceReader = openReader(source);
                targetReader = openReader(target);

                // When the two sources are equal by equals, the node walk is skipped and the
                // result holds no differences.
                if (!source.equals(target))
                {
                    compareReaders(result, sourceReader, targetReader);
                }
            }finally{
                // The nested finally closes the source reader even when closing the target reader
                // throws.
                try{
                    if (targetReader != null)
                    {
                        targetReader.close();
                    }
                }
                finally{
                    if (sourceReader != null)
                    {
                        sourceReader.close();
                    }
                }
            }
        }

        return result;
    }

    private XmlReaderBase openReader(XmlSource input){
        // maxDepth is applied only when the created reader is an XmlTextReader, and whitespace
        // handling only when the reader exposes settings.
        XmlReaderBase reader = XmlReaderBase.create(input.getStream(), new XmlReaderSettings());
        XmlTextReader settings = TypeHelper.tryCast(reader, XmlTextReader.class);

        if (settings != null)
        {
            settings.setMaxDepth(options.getMaxDepth());
        }

        if (options.isIgnoreWhitespace() && reader.getSettings() != null)
        {
            reader.getSettings().setWhitespaceHandling(4);
        }

        return reader;
    }

    private void compareReaders(DiffResult result, XmlReaderBase sourceReader, XmlReaderBase targetReader){
        // A thrown XmlDiffException ends the comparison here, and differences recorded before it
        // stay in the result.
        try{
            XmlNodeReader sourceNode = new XmlNodeReader(sourceReader);
            XmlNodeReader targetNode = new XmlNodeReader(targetReader);

            // Both readers advance one node per pass. The loop stops once either side runs out of
            // nodes, after that last pair has been compared.
            do{
                sourceNode.read();
                targetNode.read();

                compareNodes(result, sourceNode, targetNode);
            }
            while (sourceNode.hasNode && targetNode.hasNode);
        }catch (XmlDiffException ex){
        }
    }

    private void compareNodes(DiffResult result, XmlNodeReader sourceNode, XmlNodeReader targetNode){
        // When the source has run out, the remaining target nodes are not reported. When only the
        // target has run out, code 19 is reported.
        if (!sourceNode.hasNode){return;}
        if (!targetNode.hasNode){report(19, result);}
        else{
            compareNodeTypes(result, sourceNode, targetNode);
            // This runs after the type checks, so an empty element on one side can consume the
            // matching end node on the other.
            checkTrailingNodes(result, sourceNode, targetNode);
        }
    }

    private void compareNodeTypes(DiffResult result, XmlNodeReader sourceNode, XmlNodeReader targetNode){
        int sourceType = sourceNode.reader.getNodeType();
        int targetType = targetNode.reader.getNodeType();

        // Matching types go to the element check for type 1 and the text check for type 3; other
        // matching types add no difference.
        if (!EnumHelper.areEqual(XmlNodeType.class, sourceType ,XmlNodeType.class , targetType)){
            handleTypeMismatch(sourceType, targetType, result, sourceNode, targetNode);
        }
        else if (sourceType == 1){
            compareElements(result, sourceNode, targetNode);
        }
        else if (sourceType == 3){
            compareTexts(result, sourceNode, targetNode);
        }
    }

    private void handleTypeMismatch(int sourceType, int targetType, DiffResult result, XmlNodeReader sourceNode, XmlNodeReader targetNode){
        XmlNodeReader toAdvance = null;

        // If one side is on a node of type 17, code 22 is reported with both types, that side
        // moves on one node and the pair is compared again. For example, source type 17 against
        // target type 1 moves the source on and retries. Any other mismatch reports code 17.
        if (EnumHelper.areEqual(XmlNodeType.class, sourceType, XmlNodeType.class, 17L))
        {
            toAdvance = sourceNode;
        }
        else if (EnumHelper.areEqual(XmlNodeType.class, targetType, XmlNodeType.class, 17L))
        {
            toAdvance = targetNode;
        }

        if (toAdvance != null ){
            report(22, sourceType, targetType, result);
            toAdvance.read();
            compareNodeTypes(result, sourceNode, targetNode);
        }else
            {report(17, sourceType, targetType, result);}
    }

    private void compareElements(DiffResult result, XmlNodeReader sourceNode, XmlNodeReader targetNode){
        if (!StringHelper.areEqual(sourceNode.reader.getName(), targetNode.reader.getName())){
            report(10, result);
        }
        else{
            XmlAttribute[] sourceAttrs = readAttributes(sourceNode);
            XmlAttribute[] targetAttrs = readAttributes(targetNode);


            // A count mismatch is reported with code 11, but the attributes are still compared one
            // by one.
            if (sourceAttrs.length != targetAttrs.length){
                report(11, result);
            }
            compareAttributes(result, sourceAttrs, targetAttrs);
        }
    }

    private void compareAttributes(DiffResult result, XmlAttribute[] sourceAttrs, XmlAttribute[] targetAttrs)
    {
        // unmatched starts with every target attribute, and each match found removes one. Every
        // attribute left afterwards is reported as code 2.
        List<XmlAttribute> unmatched = new List<XmlAttribute>();
        unmatched.addRange(ArrayHelper.toEnumerable(targetAttrs));
        for (int i = 0; i < sourceAttrs.length; i++){
            boolean hasNs = hasNamespace(sourceAttrs[i]);
            String key = getAttributeKey((XmlNode)sourceAttrs[i]);
            XmlAttribute match = null;
            if (!hasNs){
                match = findAttribute(targetAttrs, key);
            }
            else{
                match = findAttribute(targetAttrs, key, sourceAttrs[i].getNamespaceURI());
            }

            if (match != null){
                unmatched.removeItem(match);

                // With order checking on, the matched target attribute must be the one at the same
                // index as the source attribute. Swapped attributes therefore report code 4 even
                // when their values agree.
                if (!options.isIgnoreOrder() && match != targetAttrs[i]){
                    report(4, result);
                }
                if (!StringHelper.areEqual(sourceAttrs[i].getValue(), match.getValue())){

                    String sourceValue = sourceAttrs[i].getValue();
                    String targetValue = match.getValue();

                    float x1 = 0, x2 = 0;
                    float y1 = 0, y2 = 0;

                    // A differing value in these coordinate attributes only updates distance and
                    // nothing is reported. For example, OriginX 10 against 12.5 raises distance to
                    // at least 2.5.
                    if ("OriginX".equals(sourceAttrs[i].getLocalName()) || "OriginY".equals(sourceAttrs[i].getLocalName())){
                        x1 = NumberParser.parseFloat(sourceValue);
                        x2 = NumberParser.parseFloat(targetValue);
                        distance = MathHelper.max(distance, MathHelper.abs(x1-x2));
                    }
                    else if ("RenderTransform".equals(sourceAttrs[i].getLocalName())){
                        // Only the fifth comma-separated field is compared. For 1,0,0,1,5,7
                        // against 1,0,0,1,8,7 that is 5 against 8, a gap of 3.
                        x1 = NumberParser.parseFloat(StringHelper.split(sourceValue, ',')[4]);
                        x2 = NumberParser.parseFloat(StringHelper.split(targetValue, ',')[4]);
                        distance = MathHelper.max(distance, MathHelper.abs(x1-x2));
                    }
                    else if ("Data".equals(sourceAttrs[i].getLocalName())){
                        // Space-separated tokens are read as x,y pairs, with M and L trimmed from
                        // the x part, and the last source token is skipped. So M0,0 L10,5 Z
                        // against M0,0 L12,5 Z compares two pairs and gives a gap of 2.
                        String[] sValues = StringHelper.split(sourceValue, ' ');
                        String[] tValues = StringHelper.split(targetValue, ' ');
                        int k = 0;
                        for (; k < sValues.length-1 && k < tValues.length; k++){
                            x1 = NumberParser.parseFloat(StringHelper.trimChars(StringHelper.split(sValues[k], ',')[0],'M','L'));
                            x2 = NumberParser.parseFloat(StringHelper.trimChars(StringHelper.split(tValues[k], ',')[0],'M','L'));
                            distance = MathHelper.max(distance, MathHelper.abs(x1-x2));
                            y1 = NumberParser.parseFloat(StringHelper.split(sValues[k], ',')[1]);
                            y2 = NumberParser.parseFloat(StringHelper.split(tValues[k], ',')[1]);
                            distance = MathHelper.max(distance, MathHelper.abs(y1-y2));

                        }
                    }
                    else{
                        // Any other attribute whose value differs reports code 3.
                        report(3, result);
                    }
                }}
            else{
                // Code 2 covers a source attribute with no counterpart, and the loop below also
                // reports it for each target attribute left unmatched.
                report(2, result);
            }
        }
        for (int i = 0; i < unmatched.size(); i++){
            report(2, result);
        }
    }

    private void compareTexts(DiffResult result, XmlNodeReader sourceNode, XmlNodeReader targetNode){
        // Text values must match exactly; no numeric tolerance applies here.
        if (!StringHelper.areEqual(sourceNode.reader.getValue(), targetNode.reader.getValue())){
            report(14, result);
        }
    }

    private void report(int code, DiffResult result){
        report(new XmlDiffIssue(code), result);
    }

    /**
     * The issue is always added first. The throw happens exactly when issue.isIgnorable() is true,
     * because the static helper negates that flag.
     */
    private void report(XmlDiffIssue issue, DiffResult result){
        result.addDifference(this, issue);
        if (!isIgnorable(issue)){
            throw new XmlDiffException(issue);
        }
    }

    private void report(int code, int position, int offset, DiffResult result){
        report(new XmlDiffIssue(code, position, offset), result);
    }

    private static boolean isIgnorable(XmlDiffIssue issue){
        return !issue.isIgnorable();
    }

    private void checkTrailingNodes(DiffResult result, XmlNodeReader sourceNode, XmlNodeReader targetNode){
        // Only when exactly one side is an empty element must the other side show an end node
        // next. For example, <a/> against <a></a> reads the target's end node, so both readers
        // stay aligned.
        if (sourceNode.isEmptyElement){
            if (!targetNode.isEmptyElement){
                checkEndNode(targetNode, result);}}
        else if (targetNode.isEmptyElement){
            checkEndNode(sourceNode, result);}
    }

    /**
     * Wraps a reader together with the result of the last read and whether the current element was
     * empty.
     */
    private static class XmlNodeReader{
        public XmlNodeReader(XmlReaderBase reader){
            this.reader = reader;
            hasNode = false;
            isEmptyElement = false;
        }

        public final XmlReaderBase reader;
        public boolean hasNode;
        public boolean isEmptyElement;

        /**
         * isEmptyElement is refreshed on type 1 nodes, cleared on type 15 nodes and otherwise
         * keeps its previous value.
         */
        public final boolean read(){
            hasNode = reader.read();
            if (hasNode){
                switch (reader.getNodeType()){
                    case 1:
                        isEmptyElement = reader.isEmptyElement();
                        break;
                    case 15:
                        isEmptyElement = false;
                        break;
                }
            }
            return hasNode;
        }
    }

    /**
     * Copies the current node's attributes into standalone XmlAttribute objects made by a scratch
     * XmlDocument, skipping the ones that isNamespaceDeclaration rejects.
     */
    private static XmlAttribute[] readAttributes(XmlNodeReader node){
        List<XmlAttribute> attributes = new List<XmlAttribute>();
        int count = node.reader.getAttributeCount();

        if (count > 0){
            XmlDocument document = new XmlDocument();
            node.reader.moveToFirstAttribute();

            for (int i = 0; i < count; i++){
                XmlAttribute attr = document.createAttribute(node.reader.getName(), node.reader.getNamespaceURI());
                if (!isNamespaceDeclaration(attr)){
                    attr.setValue(node.reader.getValue());
                    attributes.addItem(attr);
                }
                node.reader.moveToNextAttribute();
            }
        }
        return (XmlAttribute[])attributes.toArray(new XmlAttribute[0]);
    }

    private static boolean isNamespaceDeclaration(XmlAttribute attr){
        return "".equals(attr.getPrefix()) || "".equals(attr.getName());
    }

    /**
     * Returns the first attribute whose key equals name, or null. The overload below also requires
     * the same namespace URI.
     */
    private static XmlAttribute findAttribute(XmlAttribute[] attrs ,String name){
        for (XmlAttribute attr : attrs)
        {
            if (StringHelper.areEqual(getAttributeKey((XmlNode)attr), name))
            {
                return attr;
            }
        }

        return null;
    }

    private static XmlAttribute findAttribute(XmlAttribute[] attrs ,String name, String namespaceUri){
        for (XmlAttribute attr : attrs)
        {
            if (StringHelper.areEqual(getAttributeKey((XmlNode)attr), name) && StringHelper.areEqual(attr.getNamespaceURI(), namespaceUri))
            {
                return attr;
            }
        }

        return null;
    }

    private static String getAttributeKey(XmlNode attr){
        return getAttributeKey(attr, hasNamespace(attr));
    }

    // Attributes with a namespace are matched by local name, others by full name.
    private static String getAttributeKey(XmlNode attr, boolean hasNs){
        if (hasNs){
            return attr.getLocalName();
        }
        else{
            return attr.getName();}
    }

    /**
     * A null URI and a zero-length URI both count as no namespace.
     */
    private static boolean hasNamespace(XmlNode attr){
        String namespaceUri = attr.getNamespaceURI();
        return namespaceUri != null && (namespaceUri.length() > 0);
    }

    private void checkEndNode(XmlNodeReader node, DiffResult result){
        // This consumes one node from that side. If no node follows or it is not type 15, code 19
        // is reported.
        if (!node.read() || node.reader.getNodeType()!= 15){
            report(19, result);
        }
    }

    private DiffResult result;
    private final XmlSource source;
    private final XmlSource target;
    private final XmlDiffOptions options;

    /**
     * Carries the issue text; its only use is to unwind from report back to compareReaders.
     */
    private static class XmlDiffException extends ApplicationException{
        public XmlDiffException(XmlDiffIssue issue){
            super(issue.toString());
        }
    }
}
