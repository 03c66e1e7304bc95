/*
 * Copies ink device properties between the InkProperties model and its InkPropertiesElement markup
 * form, in both directions. Import copies the identifying strings and hands the item group, tip
 * context and extension to their own converters. It parses latency with the invariant culture,
 * then applies each channel entry to the item group parameter with the same channel name. Export
 * walks the same parts in reverse and writes only optional parts that are present or non-zero,
 * turning each non-zero parameter attribute into its own channel entry. A non-empty source
 * property list throws NotImplementedException in either direction.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.globalization.Cultures;
import com.aspose.slides.internal.inkml.InkChannel;
import com.aspose.slides.internal.markup.InkChannels;
import com.aspose.slides.internal.inkml.InkExtensionElement;
import com.aspose.slides.internal.inkml.InkPropertiesElement;
import com.aspose.slides.internal.inkml.InkTipContextElement;
import com.aspose.slides.internal.inkml.ItemGroupElement;
import com.aspose.slides.internal.markup.StringValueElement;
import com.aspose.slides.ms.System.DoubleConverter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.IntConverter;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

import java.util.Iterator;

class InkAttributesConverter
{
    /**
     * Position in this list is the case number used by the switch in importProperties. Reordering
     * or inserting names changes which setter a channel property reaches; for example, "noise" is
     * index 3 and sets the noise value.
     */
    private static final StringSwitchMap channelPropertyNames = new StringSwitchMap(
            "threshold",
            "resolution",
            "quantization",
            "noise",
            "accuracy",
            "crossCoupling",
            "skew",
            "minBandwidth",
            "peakRate",
            "distortion"
    );
    
    /**
     * Fills properties from element, and a null element leaves properties untouched. The item
     * group must be imported before the channel list, because channel entries are resolved against
     * properties.getItemGroup(). If the element has no item group, the group that properties
     * already holds is used, and with no group at all every channel entry is skipped.
     */
    public static void importProperties(Ink ink, InkProperties properties, InkPropertiesElement element)
    {
        if (element == null) return;

        properties.setId(element.getId());
        properties.setManufacturer(element.getManufacturer());
        properties.setModel(element.getModel());
        properties.setSerialNo(element.getSerialNo());
        properties.setSpecificationRef(element.getSpecificationRef());
        properties.setDescription(element.getDescription());

        if (element.getItemGroup() != null)
        {
            ItemGroup itemGroup = new ItemGroup();
            InkDataConverter.importInkData(ink, itemGroup, element.getItemGroup());
            properties.setItemGroup(itemGroup);
        }

        if (element.getTipContext() != null)
        {
            InkTipContext tipContext = new InkTipContext();
            TipConverter.importTipContext(ink, tipContext, element.getTipContext());
            properties.setTipContext(tipContext);
        }

        // Latency is parsed with the invariant culture, so a decimal point is read the same way
        // under any current locale; an absent latency leaves the existing value as it is.
        if (element.getLatency() != null)
        {
            properties.setLatency(DoubleConverter.parse(element.getLatency().getValue(), Cultures.getInvariantCulture()));
        }

        if (element.getExtension() != null)
        {
            InkExtension extension = new InkExtension();
            ExtensionConverter.importExtension(ink, extension, element.getExtension());
            properties.setExtension(extension);
        }

        // A non-empty source property list aborts the import with an exception after the earlier
        // parts have already been written into properties.
        if (element.getSourceProperties() != null && element.getSourceProperties().length > 0)
        {
            throw new NotImplementedException("SourcePropertyList");
        }

        if (element.getChannelList() != null && element.getChannelList().getChannels().length > 0)
        {
            for (InkChannel channel : element.getChannelList().getChannels())
            {
                // A channel that names no parameter in the item group is ignored without any
                // error.
                InkParameter parameter = properties.getItemGroup() != null ? properties.getItemGroup().findParameter(channel.getChannelName()) : null;
                if (parameter != null)
                {
                    // An index outside 0 to 9 reaches the default case and throws. Only threshold,
                    // resolution, accuracy and distortion carry units. Quantization and
                    // minBandwidth are parsed as integers and the rest as doubles.
                    switch (channelPropertyNames.indexOf(channel.getPropertyName()))
                    {
                        case 0: 
                            parameter.setThreshold(XmlValueConverter.parseDouble(channel.getValue()));
                            parameter.setThresholdUnits(channel.getUnits());
                            break;
                        case 1: 
                            parameter.setResolution(XmlValueConverter.parseDouble(channel.getValue()));
                            parameter.setResolutionUnits(channel.getUnits());
                            break;
                        case 2: 
                            parameter.setQuantization(IntConverter.parse(channel.getValue()));
                            break;
                        case 3: 
                            parameter.setNoise(XmlValueConverter.parseDouble(channel.getValue()));
                            break;
                        case 4: 
                            parameter.setAccuracy(XmlValueConverter.parseDouble(channel.getValue()));
                            parameter.setAccuracyUnits(channel.getUnits());
                            break;
                        case 5: 
                            parameter.setCrossCoupling(XmlValueConverter.parseDouble(channel.getValue()));
                            break;
                        case 6: 
                            parameter.setSkew(XmlValueConverter.parseDouble(channel.getValue()));
                            break;
                        case 7: 
                            parameter.setMinBandwidth(IntConverter.parse(channel.getValue()));
                            break;
                        case 8: 
                            parameter.setPeakRate(XmlValueConverter.parseDouble(channel.getValue()));
                            break;
                        case 9: 
                            parameter.setDistortion(XmlValueConverter.parseDouble(channel.getValue()));
                            parameter.setDistortionUnits(channel.getUnits());
                            break;
                        default:
                            throw new NotImplementedException();
                    }
                }
            }
        }
    }

    /**
     * Writes properties into element. The identifying strings are copied as they are, null
     * included, while the other parts are written only when present. As in import, a non-empty
     * source property list throws after earlier parts have been set on element.
     */
    public static void exportProperties(InkProperties properties, InkPropertiesElement element)
    {
        element.setId(properties.getId());
        element.setManufacturer(properties.getManufacturer());
        element.setModel(properties.getModel());
        element.setSerialNo(properties.getSerialNo());
        element.setSpecificationRef(properties.getSpecificationRef());
        element.setDescription(properties.getDescription());

        if (properties.getItemGroup() != null)
        {
            ItemGroupElement itemGroupElement = new ItemGroupElement();
            InkDataConverter.exportInkData(properties.getItemGroup(), itemGroupElement);
            element.setItemGroup(itemGroupElement);
        }

        // A tip context whose value is 0 is treated as absent and is not written.
        if (properties.getTipContext() != null && properties.getTipContext().getValue() != 0)
        {
            InkTipContextElement tipContextElement = new InkTipContextElement();
            TipConverter.exportTipContext(properties.getTipContext(), tipContextElement);
            element.setTipContext(tipContextElement);
        }

        // A latency of exactly 0 is not written, so exporting 0 and importing the result leaves
        // the target's latency at whatever it held before.
        if (properties.getLatency() != 0)
        {
            StringValueElement latencyElement = new StringValueElement();
            latencyElement.setValue(DoubleConverter.format(properties.getLatency(), Cultures.getInvariantCulture()));
            element.setLatency(latencyElement);
        }

        if (properties.getExtension() != null)
        {
            InkExtensionElement extensionElement = new InkExtensionElement();
            ExtensionConverter.exportExtension(properties.getExtension(), extensionElement);
            element.setExtension(extensionElement);
        }

        if (properties.getSourceProperties() != null && properties.getSourceProperties().size() > 0)
        {
            throw new NotImplementedException("WriteSourcePropertyList");
        }

        // Channels are collected first and attached only at the end, so the element gets a channel
        // list only if at least one entry was produced.
        InkChannels channels = new InkChannels();

        if (properties.getItemGroup() != null && properties.getItemGroup().getParameters().size() > 0)
        {
            Iterator iterator = properties.getItemGroup().getParameters().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // Each parameter yields one channel entry per non-zero attribute, all under
                    // the parameter's channel name. A parameter with resolution 300 and threshold
                    // 0.5 yields a resolution entry and then a threshold entry. Zero-valued
                    // attributes produce nothing, so import later leaves them unchanged.
                    InkParameter parameter = (InkParameter) iterator.next();
                    InkChannel channel = new InkChannel();
                    if (parameter.getResolution() != 0)
                    {
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("resolution");
                        // Doubles go through XmlValueConverter and integers through IntConverter,
                        // matching the parser that importProperties uses for each property.
                        channel.setValue(XmlValueConverter.formatDouble(parameter.getResolution()));
                        channel.setUnits(parameter.getResolutionUnits());
                        channels.addChannel(channel);
                    }

                    if (parameter.getThreshold() != 0)
                    {
                        channel = new InkChannel();
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("threshold");
                        channel.setValue(XmlValueConverter.formatDouble(parameter.getThreshold()));
                        channel.setUnits(parameter.getThresholdUnits());
                        channels.addChannel(channel);
                    }

                    if (parameter.getQuantization() != 0)
                    {
                        channel = new InkChannel();
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("quantization");
                        channel.setValue(IntConverter.format(parameter.getQuantization(), Cultures.getInvariantCulture()));
                        channels.addChannel(channel);
                    }

                    if (parameter.getNoise() != 0)
                    {
                        channel = new InkChannel();
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("noise");
                        channel.setValue(XmlValueConverter.formatDouble(parameter.getNoise()));
                        channels.addChannel(channel);
                    }

                    if (parameter.getAccuracy() != 0)
                    {
                        channel = new InkChannel();
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("accuracy");
                        channel.setValue(XmlValueConverter.formatDouble(parameter.getAccuracy()));
                        channel.setUnits(parameter.getAccuracyUnits());
                        channels.addChannel(channel);
                    }

                    if (parameter.getCrossCoupling() != 0)
                    {
                        channel = new InkChannel();
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("crossCoupling");
                        channel.setValue(XmlValueConverter.formatDouble(parameter.getCrossCoupling()));
                        channels.addChannel(channel);
                    }

                    if (parameter.getSkew() != 0)
                    {
                        channel = new InkChannel();
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("skew");
                        channel.setValue(XmlValueConverter.formatDouble(parameter.getSkew()));
                        channels.addChannel(channel);
                    }

                    if (parameter.getMinBandwidth() != 0)
                    {
                        channel = new InkChannel();
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("minBandwidth");
                        channel.setValue(IntConverter.format(parameter.getMinBandwidth(), Cultures.getInvariantCulture()));
                        channels.addChannel(channel);
                    }

                    if (parameter.getPeakRate() != 0)
                    {
                        channel = new InkChannel();
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("peakRate");
                        channel.setValue(XmlValueConverter.formatDouble(parameter.getPeakRate()));
                        channels.addChannel(channel);
                    }

                    if (parameter.getDistortion() != 0)
                    {
                        channel = new InkChannel();
                        channel.setChannelName(parameter.getChannelName());
                        channel.setPropertyName("distortion");
                        channel.setValue(XmlValueConverter.formatDouble(parameter.getDistortion()));
                        channel.setUnits(parameter.getDistortionUnits());
                        channels.addChannel(channel);
                    }
                }
            }
            finally
            {
                // The iterator is disposed only if it implements IDisposable, and the finally
                // block runs this even when a conversion throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        if (channels.getChannels().length > 0)
        {
            element.setChannelList(channels);
        }
    }
}
