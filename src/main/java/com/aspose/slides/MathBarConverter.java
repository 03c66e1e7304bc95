package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.MathIntValueCElement;
import com.aspose.slides.internal.xmlparser.m_CT_BarElementData;
import com.aspose.slides.internal.xmlparser.m_CT_BarPrElementData;
import com.aspose.slides.internal.xmlparser.m_CT_CtrlPrElementData;

/**
 * Provides methods for converting <see cref="MathBar"/> objects using OMML
 * markup models<see cref="m_CT_BarElementData"/>.
 */
class MathBarConverter {
  /**
   * Creates new DOM document object using internal OMML markup model.
   * 
   * @param elementData
   *            <see cref="m_CT_BarElementData"/> object, that holds OMML markup data.
   * @param chart
   *            Context to process the math element.
   * @return <see cref="MathBar"/> object.
   */
  public static MathBar createMathBar(m_CT_BarElementData elementData, ChartContext chart) {
    if (elementData == null) {
      throw new ArgumentNullException("elementData");
    }

    IMathElement operand = MathElementConverter.toMathElement(elementData.getBaseElement(), chart);
    MathBar newBar = new MathBar(operand);

    if (elementData.getBarPr() != null) {
      if (elementData.getBarPr().getPos() != null) {
        newBar.setPosition(MathValueConverter.toBarPosition(elementData.getBarPr().getPos().getValue()));
      }

      PortionFormatHelper.applyPortionFormat(newBar.controlCharacterProperties, elementData.getBarPr().getCtrlPr(), chart);
    }

    return newBar;
  }

  /**
   * Writes the properties of <see cref="MathBar"/> object to internal OMML
   * markup model.
   * 
   * @param domObject
   *            <see cref="MathBar"/> object to process.
   * @param elementData
   *            <see cref="m_CT_BarElementData"/> object, which ready to save data.
   * @param exportContext
   *            Data export information.
   */
  public static void writeMathBar(MathBar domObject, m_CT_BarElementData elementData, DocumentContext exportContext) {

    if (domObject == null) {
      throw new ArgumentNullException("domObject");
    }
    if (elementData == null) {
      throw new ArgumentNullException("elementData");
    }

    final m_CT_BarPrElementData _controlProps = new m_CT_BarPrElementData();
    MathIntValueCElement posVal = new MathIntValueCElement();
    posVal.setValue(MathValueConverter.fromBarPosition(domObject.getPosition()));
    _controlProps.setPos(posVal);

    PortionFormatHelper.applyPortionFormatLazy(domObject.controlCharacterProperties, new Func() {
      @Override
      public String getDelegateId() {
        return System.identityHashCode(_controlProps)
            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BarPrElementData.AddCtrlPr()";
      }

      public m_CT_CtrlPrElementData addCtrlPr() {
        return _controlProps.addCtrlPr();
      }

      @Override
      public Object invoke() {
        return addCtrlPr();
      }
    }, exportContext);

    elementData.setBarPr(_controlProps);
    MathElementConverter.fillInternalTree(elementData.getBaseElement(), domObject.getBase(), exportContext);
  }
}
