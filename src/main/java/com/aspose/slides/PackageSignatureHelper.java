/*
 * Reads and writes the XML signature that signs a slide package, using a DigitalSignature as the
 * holder of certificate, signing time, comments and validity flag. On load, validatePackageObjects
 * pulls the certificate, time and comments out of the parsed SignatureElement and re-hashes every
 * part listed in the manifest, then verifyXmlSignature checks the signature cryptographically. On
 * save, signPackage fills the SignatureElement with a package object, an object carrying the
 * comments and a signed-properties object, lets SignedXml compute digests and the signature value,
 * then copies those results back into the element. The manifest digests written by addPackageParts
 * and re-checked by verifyReferences must be built the same way.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.certificates.X509Certificate;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.hashing.HashAlgorithm;
import com.aspose.slides.internal.hashing.Sha1;
import com.aspose.slides.internal.hashing.Sha256;
import com.aspose.slides.internal.hashing.Sha384;
import com.aspose.slides.internal.hashing.Sha512;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.markup.CommitmentTypeIndication;
import com.aspose.slides.internal.markup.ManifestElement;
import com.aspose.slides.internal.markup.QualifyingProperties;
import com.aspose.slides.internal.markup.ReferenceElement;
import com.aspose.slides.internal.markup.RelationshipReference;
import com.aspose.slides.internal.markup.SignatureElement;
import com.aspose.slides.internal.markup.SignatureInfo;
import com.aspose.slides.internal.markup.SignatureObject;
import com.aspose.slides.internal.markup.SignatureProperty;
import com.aspose.slides.internal.markup.SignedProperties;
import com.aspose.slides.internal.markup.SignedSignatureProperties;
import com.aspose.slides.internal.markup.SigningCert;
import com.aspose.slides.internal.markup.TransformElement;
import com.aspose.slides.internal.markup.TransformsElement;
import com.aspose.slides.internal.net.UriHelper;
import com.aspose.slides.internal.packaging.OpcPackage;
import com.aspose.slides.internal.packaging.PackagePart;
import com.aspose.slides.internal.packaging.Relationship;
import com.aspose.slides.internal.packaging.RelationshipContentType;
import com.aspose.slides.internal.packaging.TargetMode;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.internal.xml.XmlTextWriter;
import com.aspose.slides.internal.xmldsig.CanonicalizationTransform;
import com.aspose.slides.internal.xmldsig.Reference;
import com.aspose.slides.internal.xmldsig.SignedXml;
import com.aspose.slides.ms.System.Chars;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Enums;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Ints;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.Node;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlElement;
import com.aspose.slides.ms.System.Xml.XmlNamespaceManager;

import java.util.Iterator;

/**
 * Stateless static helpers; every piece of state travels through the DigitalSignature and
 * SignatureElement arguments.
 */
class PackageSignatureHelper {
	/**
	 * The signature is marked valid only when the manifest digests match and the XML signature
	 * also checks out, because validatePackageObjects resets the flag to false first. With a null
	 * part, only the certificate, time and comments are loaded and the flag stays false.
	 */
	public static void loadSignature(DigitalSignature signature, SignatureElement pkg, PackagePart part) {
		if (validatePackageObjects(signature, pkg, part)) {
			if (part != null) {
				XmlDocument xmlDoc = new XmlDocument();
				xmlDoc.load(part.getStream());
				// Only the first element named Signature in the part is checked; any later ones
				// are ignored.
				XmlElement el = (XmlElement) xmlDoc.getElementsByTagName("Signature").item(0);
				verifyXmlSignature(signature, el);
			}
		}
	}

	/**
	 * Returns false only when a manifest reference fails; unknown object ids are skipped. Callers
	 * need part's package to be an OpcPackage for the digest check to run, otherwise the cast
	 * yields null.
	 */
	public static boolean validatePackageObjects(DigitalSignature signature, SignatureElement pkg, PackagePart part) {
		// The certificate is taken from KeyInfo first, so the later cryptographic check verifies
		// against the key embedded in the signature itself.
		byte[] signCert = Convert.fromBase64String(pkg.getKeyInfo().getX509Data().getCertificate());
		signature.setCertificateObject(new X509Certificate(signCert));
		// Reset here so a signature loaded earlier cannot keep a stale valid state if this run
		// fails.
		signature.setValid(false);
		for (SignatureObject packageObject : pkg.getObjects()) {
			if ("idPackageObject".equals(packageObject.getId())) {
				for (SignatureProperty signatureProperty : packageObject.getSignatureProperties().getProperties()) {
					if ("idSignatureTime".equals(signatureProperty.getId())) {
						DateTime signDate = new DateTime();
						// The one-element array acts as the out parameter of tryParseExact; copyTo
						// moves the parsed value into signDate afterwards.
						DateTime[] signDateRef = { signDate };
						boolean res = DateTime.tryParseExact(signatureProperty.getSignatureTime().getValue(),
								"yyyy-MM-ddTHH:mm:ssZ", CultureInfo.getInvariantCulture(), 64, signDateRef);
						signDateRef[0].copyTo(signDate);
						if (res) {
							signature.setSignTimeHolder(signDate.toDate());
						} else {
							// fall back to the format stored with the signature time
							signDateRef[0] = signDate;
							res = DateTime.tryParseExact(signatureProperty.getSignatureTime().getValue(),
									signatureProperty.getSignatureTime().getFormat(),
									CultureInfo.getInvariantCulture(), 64, signDateRef);
							signDateRef[0].copyTo(signDate);
							if (res) {
								signature.setSignTimeHolder(signDate.toDate());
							}
						}

						// Only the first idSignatureTime property is used.
						break;
					}
				}
				// Each manifest reference is re-hashed against the current part content; one
				// mismatch makes the whole signature invalid.
				if (part != null) {
					if (!verifyReferences(packageObject.getManifest().getReferences(),
							TypeHelper.as(part.getPackage(), OpcPackage.class))) {
						return false;
					}
				}

			} else if ("idOfficeObject".equals(packageObject.getId())) {
				for (SignatureProperty signatureProperty : packageObject.getSignatureProperties().getProperties()) {
					if ("idOfficeV1Details".equals(signatureProperty.getId())) {
						// The comments written by addOfficeObject are read back from the
						// idOfficeV1Details property.
						signature.setComments(signatureProperty.getSignatureInfo().getSignatureComments());

						break;
					}
				}
			}
		}

		return true;
	}

	public static void verifyXmlSignature(DigitalSignature signature, XmlElement el) {
		SignedXml xmlSig = new SignedXml();
		xmlSig.loadXml(el);
		// Any exception from loading or checking propagates; a false result simply leaves the
		// valid flag as validatePackageObjects set it.
		if (xmlSig.checkSignature(signature.getCertificateObject(), true)) {
			signature.setValid(true);
		}
	}

	/**
	 * Step order matters: the three objects must exist in pkg before buildSignedInfo, since its
	 * references point at their ids, and the XPath lookups below would return null and throw if
	 * any object were absent. A null parts argument signs no manifest.
	 */
	public static void signPackage(DigitalSignature signature, SignatureElement pkg, OpcPackage parts) {
		// One timestamp feeds both idSignatureTime and the SigningTime in the signed properties,
		// so the two values always agree.
		signature.setSignTimeHolder(DateTime.now().toDate());
		pkg.setId("idPackageSignature");
		pkg.getSignedInfo().getCanonicalizationMethod().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
		pkg.getSignedInfo().getSignatureMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#rsa-sha1");
		SignatureObject packageObj = pkg.addObject();
		packageObj.setId("idPackageObject");
		SignatureProperty signTime = packageObj.addSignatureProperties().addProperty();
		signTime.setId("idSignatureTime");
		signTime.setTarget("#idPackageSignature");
		signTime.addSignatureTime();
		signTime.getSignatureTime().setFormat("YYYY-MM-DDThh:mm:ssTZD");
		// The value is written in the fixed pattern validatePackageObjects tries first, while the
		// Format text records the same layout in its own notation.
		signTime.getSignatureTime().setValue(signature.getSignTimeHolder().toDateTime().format("yyyy-MM-ddTHH:mm:ssZ"));
		if (parts != null) {
			addPackageParts(parts, packageObj.addManifest());
		}
		addOfficeObject(signature, pkg);
		addSignedProperties(signature, pkg);
		// SignedXml serializes a copy of pkg and computes all digests and the signature value; pkg
		// itself holds no SignedInfo entries yet.
		SignedXml xmlSigAux = buildSignedInfo(signature, pkg);
		XmlElement xmlSig = xmlSigAux.getXml();
		XmlNamespaceManager namespaces = new XmlNamespaceManager(xmlSig.getOwnerDocument().getNameTable());
		namespaces.addNamespace("dsig", "http://www.w3.org/2000/09/xmldsig#");
		// The digests are copied from SignedXml's own output so the references written into pkg
		// carry exactly the values that were signed.
		String packageReference = xmlSig
				.selectSingleNode(
						"dsig:SignedInfo//dsig:Reference[@URI='#idPackageObject']//dsig:DigestValue", namespaces)
				.getInnerText();
		String officeReference = xmlSig
				.selectSingleNode("dsig:SignedInfo//dsig:Reference[@URI='#idOfficeObject']//dsig:DigestValue",
						namespaces)
				.getInnerText();
		String spReference = xmlSig
				.selectSingleNode("dsig:SignedInfo//dsig:Reference[@URI='#idSignedProperties']//dsig:DigestValue",
						namespaces)
				.getInnerText();
		String sign = xmlSig.selectSingleNode("dsig:SignatureValue", namespaces).getInnerText();
		// References are added in the same order SignedXml received them (package, office, signed
		// properties), so the SignedInfo written to pkg matches the one that was signed.
		addPackageReference(pkg, packageReference);
		addOfficeReference(pkg, officeReference);
		addSignedPropertiesReference(pkg, spReference);
		pkg.getSignatureValue().setValue(sign);
		// The certificate is embedded in KeyInfo; validatePackageObjects reads it back from there
		// on load.
		pkg.addKeyInfo().addX509Data().addCertificate(Convert.toBase64String(signature.getCertificateObject().getRawData()));
	}

	/**
	 * Returns true only if every reference resolves to a part and its recomputed digest equals the
	 * stored base64 value; an empty array returns true.
	 */
	private static boolean verifyReferences(ReferenceElement[] references, OpcPackage parts) {
		for (ReferenceElement reference : references) {
			HashAlgorithm hash = getHashAlgorithm(reference.getDigestMethod().getAlgorithm());
			// Manifest URIs have the form part name, "?ContentType=", content type, so the part
			// name is the text before the question mark.
			PackagePart part = parts.getPart(
					Strings.substring(reference.getUri(), 0, Strings.indexOf(reference.getUri(), "?")));
			if (part == null) {
				return false;
			}
			byte[] content = part.getContent();
			boolean sign = false;
			if (reference.getTransforms() != null) {
				// Whether a canonicalization transform is listed decides if the rebuilt
				// relationships carry a TargetMode attribute, mirroring what addPackageParts
				// emitted.
				boolean needNomarlize = false;
				for (TransformElement transform : reference.getTransforms().getItems()) {
					if ("http://www.w3.org/TR/2001/REC-xml-c14n-20010315".equals(transform.getAlgorithm())) {
						needNomarlize = true;

						break;
					}
				}
				for (TransformElement transform : reference.getTransforms().getItems()) {
					if ("http://schemas.openxmlformats.org/package/2006/RelationshipTransform"
							.equals(transform.getAlgorithm())) {
						// rebuild the relationships document from the referenced sources in sorted order
						String relDoc = "";
						List<String> sources = new List<String>();
						for (RelationshipReference src : transform.getRelationshipReferences()) {
							sources.addItem(src.getSourceId());
						}
						// Sorting the ids makes the rebuilt document independent of the order the
						// references were listed in, matching the sorted order addPackageParts
						// hashed.
						sources.sort();

						{
							Iterator<String> sourceIterator = sources.iterator();
							try {
								while (sourceIterator.hasNext()) {
									String src = (String) sourceIterator.next();
									Relationship rel = part.getRelationships().getById(src);
									if (rel != null) {
										String target;
										// A target mode of 1 keeps the target as written; any
										// other mode turns it into a path relative to the
										// relationships part.
										if (rel.getTargetMode() == 1) {
											target = UriHelper.toTargetString(rel.getTarget());
										} else {
											target = makeRelativePath(rel.getTarget(), part.getName());
										}
										// Any change to this markup, its attribute order or
										// spacing changes the digest and breaks verification of
										// signatures written by addPackageParts.
										relDoc = Strings.concat(relDoc, Strings.concatAll(new String[] {
												"<Relationship Id=\"", rel.getId(), "\" ",
												"Target=\"", target, "\" ",
												needNomarlize ? Strings.concatAll(new String[] { "TargetMode=\"",
														rel.getTargetMode() != -1
																? Enums.getName(TargetMode.class, rel.getTargetMode())
																: "Internal",
														"\" " }) : "",
												"Type=\"", rel.getType(), "\"></Relationship>" }));
									}
								}
							} finally {
								if (TypeHelper.is(sourceIterator, IDisposable.class)) {
									((IDisposable) sourceIterator).dispose();
								}
							}
						}

						String strDoc = Strings.concatAll(new String[] {
								"<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">",
								relDoc, "</Relationships>" });
						// For relationship parts the hash covers this rebuilt UTF-8 text, not the
						// stored part bytes, so relationships not listed in the transform do not
						// affect the digest.
						content = Encoding.getUtf8().getBytes(strDoc);

						break;
					}
				}
			}
			if (part != null) {
				// Digests are compared as base64 strings, so the stored value must use the same
				// encoding Convert.toBase64String produces.
				if (Strings.equals(Convert.toBase64String(hash.computeHash(content)), reference.getDigestValue())) {
					sign = true;
				} else {
					return false;
				}
			}
			if (!sign) {
				return false;
			}
		}

		return true;
	}

	// Builds the target path relative to the folder of the source part.
	private static String makeRelativePath(String target, String source) {
		// Finds the length of the common prefix of both paths. Example: target
		// "/ppt/slideLayouts/slideLayout1.xml" and source "/ppt/slides/_rels/slide1.xml.rels"
		// share "/ppt/slide", so i becomes 10.
		int i = 0;
		while (i < target.length() && i < source.length() && target.charAt(i) == source.charAt(i)) {
			++i;
		}
		// Both paths are cut after the last slash in the shared prefix; in the example that leaves
		// "slides/slide1.xml.rels" once "_rels/" is dropped, and "slideLayouts/slideLayout1.xml"
		// for the target.
		String sourceDir = Strings.remove(source, 0, Strings.lastIndexOf(Strings.substring(target, 0, i), "/") + 1);
		sourceDir = Strings.replace(sourceDir, "_rels/", "");
		String relativePath = Strings.remove(target, 0, Strings.lastIndexOf(Strings.substring(target, 0, i), "/") + 1);
		// Each slash left in the source directory adds one "../"; the example has one, giving
		// "../slideLayouts/slideLayout1.xml". A source "/ppt/_rels/presentation.xml.rels" with
		// target "/ppt/slides/slide1.xml" gives "slides/slide1.xml".
		i = Strings.indexOf(sourceDir, "/");
		while (i != -1) {
			relativePath = Strings.concatAll(new String[] { "../", relativePath });
			i = Strings.indexOfFrom(sourceDir, "/", i + 1);
		}
		return relativePath;
	}

	/**
	 * Writes pkg to XML in memory, reloads it as a document and lets SignedXml sign its three
	 * Object elements with the certificate's private key.
	 */
	private static SignedXml buildSignedInfo(DigitalSignature signature, SignatureElement pkg) {
		XmlDocument xmlDoc = new XmlDocument();
		MemoryStream stream = new MemoryStream();
		try {
			XmlTextWriter xmlWriter = new XmlTextWriter(stream, Encoding.getUtf8());
			// The element is written under the name Signature with an empty prefix, which the
			// lookups below rely on.
			pkg.write("", xmlWriter, "Signature");
			xmlWriter.flush();
			// The stream is rewound so the document loads from the start of the written bytes.
			stream.setPosition(0L);
			xmlDoc.load(stream);
		} finally {
			if (stream != null) {
				stream.dispose();
			}
		}

		// SignedInfo, SignatureValue and KeyInfo are removed so that SignedXml's output holds the
		// only copies of them; only the Object elements remain as the signed content.
		Node signedInfo = xmlDoc.getDocumentElement().getElementsByTagName("SignedInfo").item(0);
		Node signatureValue = xmlDoc.getDocumentElement().getElementsByTagName("SignatureValue").item(0);
		Node keyInfo = xmlDoc.getDocumentElement().getElementsByTagName("KeyInfo").item(0);
		if (signedInfo != null) {
			xmlDoc.getDocumentElement().removeChild(signedInfo);
		}
		if (signatureValue != null) {
			xmlDoc.getDocumentElement().removeChild(signatureValue);
		}
		if (keyInfo != null) {
			xmlDoc.getDocumentElement().removeChild(keyInfo);
		}
		// SignedXml resolves each "#id" reference against this document, so the ids set earlier on
		// the objects must be present.
		SignedXml xmlSig = new SignedXml(xmlDoc);
		xmlSig.setSigningKey(signature.getCertificateObject().getPrivateKey());

		Reference refPackage = new Reference();
		refPackage.setUri("#idPackageObject");
		refPackage.setType("http://www.w3.org/2000/09/xmldsig#Object");
		refPackage.setDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1");
		xmlSig.addReference(refPackage);

		Reference refOffice = new Reference();
		refOffice.setUri("#idOfficeObject");
		refOffice.setType("http://www.w3.org/2000/09/xmldsig#Object");
		refOffice.setDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1");
		xmlSig.addReference(refOffice);

		Reference refSignedProperties = new Reference();
		refSignedProperties.setUri("#idSignedProperties");
		refSignedProperties.setType("http://uri.etsi.org/01903#SignedProperties");
		refSignedProperties.setDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1");
		// The signed-properties digest is taken after canonicalization, matching the transform
		// addSignedPropertiesReference records.
		refSignedProperties.getTransformChain().add(new CanonicalizationTransform());
		xmlSig.addReference(refSignedProperties);

		// Computes the three SHA-1 digests and the RSA-SHA1 signature value that signPackage then
		// reads back through getXml.
		xmlSig.computeSignature();

		return xmlSig;
	}

	/**
	 * Records the package-object digest computed by SignedXml; the URI, type and digest method
	 * must match those used in buildSignedInfo.
	 */
	private static void addPackageReference(SignatureElement pkg, String packageReference) {
		ReferenceElement reference = pkg.getSignedInfo().addReference();
		reference.setUri("#idPackageObject");
		reference.setType("http://www.w3.org/2000/09/xmldsig#Object");
		reference.getDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
		reference.setDigestValue(packageReference);
	}

	/**
	 * Only the comments come from the signature; the other fields are written as fixed values.
	 */
	private static void addOfficeObject(IDigitalSignature signature, SignatureElement pkg) {
		SignatureObject officeObj = pkg.addObject();
		officeObj.setId("idOfficeObject");
		SignatureProperty officeProp = officeObj.addSignatureProperties().addProperty();
		officeProp.setId("idOfficeV1Details");
		// Points at the id signPackage gives to the signature element.
		officeProp.setTarget("#idPackageSignature");
		SignatureInfo officeDetails = officeProp.addSignatureInfo();
		officeDetails.setXmlns("http://schemas.microsoft.com/office/2006/digsig");
		officeDetails.setSignatureComments(signature.getComments());
		officeDetails.setManifestHashAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
		officeDetails.setSetupId("");
		officeDetails.setSignatureText("");
		officeDetails.setSignatureImage("");
		officeDetails.setWindowsVersion("5.1");
		officeDetails.setOfficeVersion("12.0");
		officeDetails.setApplicationVersion("12.0");
		officeDetails.setMonitors("1");
		officeDetails.setHorizontalResolution("1280");
		officeDetails.setVerticalResolution("800");
		officeDetails.setColorDepth("32");
		officeDetails.setSignatureProviderId("{00000000-0000-0000-0000-000000000000}");
		officeDetails.setSignatureProviderUrl("");
		officeDetails.setSignatureProviderDetails("9");
		officeDetails.setSignatureType("1");
	}

	/**
	 * Records the office-object digest; its settings mirror refOffice in buildSignedInfo.
	 */
	private static void addOfficeReference(SignatureElement pkg, String officeReference) {
		ReferenceElement reference = pkg.getSignedInfo().addReference();
		reference.setUri("#idOfficeObject");
		reference.setType("http://www.w3.org/2000/09/xmldsig#Object");
		reference.getDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
		reference.setDigestValue(officeReference);
	}

	/**
	 * Assumes the signature is a DigitalSignature; any other IDigitalSignature fails on the casts.
	 */
	private static void addSignedProperties(IDigitalSignature signature, SignatureElement pkg) {
		QualifyingProperties xObj = pkg.addObject().addQualifyingProperties();
		xObj.setTarget("#idPackageSignature");
		SignedProperties qsp = xObj.addSignedProperties();
		qsp.setId("idSignedProperties");
		SignedSignatureProperties ssp = qsp.addSignedSignatureProperties();
		// Uses the sign time set at the start of signPackage, in the same pattern as
		// idSignatureTime.
		ssp.setSigningTime(((DigitalSignature) signature).getSignTimeHolder().toDateTime().format("yyyy-MM-ddTHH:mm:ssZ"));
		SigningCert cer = ssp.addSigningCertificate().addCert();
		cer.getCertDigest().getDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
		// The digest method URI is set first and then looked up again through getHashAlgorithm, so
		// the certificate digest is SHA-1 over the raw certificate bytes, base64 encoded.
		cer.getCertDigest().setDigestValue(Convert.toBase64String(getHashAlgorithm(cer.getCertDigest().getDigestMethod().getAlgorithm())
				.computeHash(((DigitalSignature) signature).getCertificateObject().getRawData())));
		cer.getIssuerSerial().setIssuerName(((DigitalSignature) signature).getCertificateObject().getIssuerName().getName());
		// The certificate serial number is converted from hexadecimal text to a decimal digit
		// string by hexToDecimal.
		cer.getIssuerSerial().setSerialNumber(hexToDecimal(((DigitalSignature) signature).getCertificateObject().getSerialNumber()));
		ssp.addSignaturePolicyIdentifier().setSignaturePolicyImplied("");
		CommitmentTypeIndication comOfT = qsp.addSignedDataObjectProperties().addCommitmentTypeIndication();
		comOfT.getCommitmentTypeId().setIdentifier("http://uri.etsi.org/01903/v1.2.2#ProofOfOrigin");
		comOfT.getCommitmentTypeId().setDescription("");
		comOfT.setAllSignedDataObjects("");
	}

	/**
	 * The canonicalization transform recorded here matches the CanonicalizationTransform used when
	 * SignedXml computed this digest.
	 */
	private static void addSignedPropertiesReference(SignatureElement pkg, String spReference) {
		ReferenceElement reference = pkg.getSignedInfo().addReference();
		reference.setUri("#idSignedProperties");
		reference.setType("http://uri.etsi.org/01903#SignedProperties");
		reference.getDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
		reference.setDigestValue(spReference);
		reference.addTransforms().addTransform().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
	}

	/**
	 * Adds one SHA-1 manifest reference per signed part; verifyReferences later recomputes the
	 * same digests.
	 */
	private static void addPackageParts(OpcPackage parts, ManifestElement refs) {
		for (PackagePart part : parts.getParts()) {
			// Skips signature parts, parts under /docProps, relationship parts under /ppt/_rels/
			// other than the presentation's, and relationship parts that hold no relationships.
			if (!Strings.startsWith(part.getName(), "/_xmlsignatures")
					&& !Strings.startsWith(part.getName(), "/docProps")
					&& (!Strings.startsWith(part.getName(), "/ppt/_rels/") || "/ppt/_rels/presentation.xml.rels"
							.equals(part.getName()))
					&& (!TypeHelper.instanceOf(part.getContentType(), RelationshipContentType.class)
							|| part.getRelationships().getCount() != 0)) {
				ReferenceElement reference = refs.addReference();
				String name = part.getName();
				String contentType = part.getContentType().getValue();
				// Example URI: "/ppt/presentation.xml?ContentType=" followed by the part's content
				// type; verifyReferences strips everything from the question mark.
				reference.setUri(Strings.concatAll(new String[] { name, "?ContentType=", contentType }));
				reference.getDigestMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1");
				byte[] content = part.getContent();
				// Relationship parts are not hashed as stored bytes; their digest covers a rebuilt
				// document listing only the chosen relationships.
				if (TypeHelper.instanceOf(part.getContentType(), RelationshipContentType.class)) {
					TransformsElement transforms = reference.addTransforms();
					TransformElement relationshipTransform = transforms.addTransform();
					relationshipTransform.setAlgorithm("http://schemas.openxmlformats.org/package/2006/RelationshipTransform");
					String relDoc = "";
					List<String> sources = new List<String>();
					Iterator relIterator = part.getRelationships().iterator();
					try {
						while (relIterator.hasNext()) {
							Relationship rel = (Relationship) relIterator.next();
							// the package root relationships only sign the presentation part
							if ("/_rels/.rels".equals(part.getName())
									&& !"/ppt/presentation.xml".equals(rel.getTarget())) {
								continue;
							}
							// Each relationship id is recorded in the transform in iteration
							// order; the hash below uses the sorted order, which verifyReferences
							// reproduces by sorting too.
							relationshipTransform.addRelationshipReference().setSourceId(rel.getId());
							sources.addItem(rel.getId());
						}
					} finally {
						if (TypeHelper.is(relIterator, IDisposable.class)) {
							((IDisposable) relIterator).dispose();
						}
					}
					sources.sort();

					{
						Iterator<String> sourceIterator = sources.iterator();
						try {
							while (sourceIterator.hasNext()) {
								String src = (String) sourceIterator.next();
								Relationship rel = part.getRelationships().getById(src);
								if (rel != null) {
									String target;
									if (rel.getTargetMode() == 1) {
										target = UriHelper.toTargetString(rel.getTarget());
									} else {
										target = makeRelativePath(rel.getTarget(), part.getName());
									}
									// TargetMode is always written here because a canonicalization
									// transform is always added after this one, the case in which
									// verifyReferences also writes it.
									relDoc = Strings.concat(relDoc,
											Strings.concatAll(new String[] { "<Relationship Id=\"", rel.getId(), "\" ",
													"Target=\"", target, "\" ",
													"TargetMode=\"",
													rel.getTargetMode() != -1
															? Enums.getName(TargetMode.class, rel.getTargetMode())
															: "Internal",
													"\" ",
													"Type=\"", rel.getType(), "\"></Relationship>" }));
								}
							}
						} finally {
							if (TypeHelper.is(sourceIterator, IDisposable.class)) {
								((IDisposable) sourceIterator).dispose();
							}
						}
					}

					String strDoc = Strings.concatAll(new String[] {
							"<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">",
							relDoc, "</Relationships>" });
					content = Encoding.getUtf8().getBytes(strDoc);
					// Added after the relationship transform; its presence tells verifyReferences
					// to include TargetMode when it rebuilds the document.
					transforms.addTransform().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
				}
				// For ordinary parts content is still the raw part bytes; for relationship parts
				// it is the rebuilt UTF-8 document.
				reference.setDigestValue(Convert.toBase64String(getHashAlgorithm(reference.getDigestMethod().getAlgorithm())
						.computeHash(content)));
			}
		}
	}

	/**
	 * The position of each URI is the case number in getHashAlgorithm, so reordering this list
	 * changes which hash is chosen.
	 */
	private static final StringSwitchMap digestAlgorithmUris = new StringSwitchMap("http://www.w3.org/2000/09/xmldsig#sha1",
			"http://www.w3.org/2001/04/xmlenc#sha256", "http://www.w3.org/2001/04/xmldsig-more#sha384",
			"http://www.w3.org/2001/04/xmlenc#sha512");

	/**
	 * Maps a digest method URI to a new hash instance: SHA-1, SHA-256, SHA-384 or SHA-512 by
	 * position in digestAlgorithmUris.
	 */
	private static HashAlgorithm getHashAlgorithm(String algorithm) {
		switch (digestAlgorithmUris.getIndex(algorithm)) {
		case 0:
			return Sha1.create();
		case 1:
			return Sha256.create();
		case 2:
			return Sha384.create();
		case 3:
			return Sha512.create();
		// Any URI outside the four listed stops verification or signing with this exception.
		default:
			throw new NotImplementedException("Unknown hashing algorithm");
		}
	}

	// Converts a hexadecimal string to its decimal representation, one digit per list entry.
	private static String hexToDecimal(String inHex) {
		// temp holds decimal digits least significant first and starts as the number 0, so empty
		// input returns "0".
		List<Integer> temp = new List<Integer>();
		temp.addItem(0);
		for (int j = 0; j < inHex.length(); ++j) {
			// Each hex character is read as a base-16 digit; the loop below multiplies the whole
			// number by 16 and adds this digit, carrying through the decimal digits.
			int x = Convert.toInt32(Chars.toString(inHex.charAt(j)), 16);
			for (int k = 0; k < temp.size(); ++k) {
				// Example "1F": after '1' the list is [1]; for 'F', x becomes 15 + 1 × 16 = 31,
				// leaving digit 1 and carry 3, so the list becomes [1, 3].
				x += temp.get_Item(k) * 16;
				temp.set_Item(k, x % 10);
				x /= 10;
			}
			// A carry left over after the top digit grows the number by new high-order digits.
			while (x > 0) {
				temp.addItem(x % 10);
				x /= 10;
			}
		}
		// Reversing puts the most significant digit first, so [1, 3] prints as "31".
		temp.reverse();
		String res = "";

		Iterator<Integer> digitIterator = temp.iterator();
		try {
			while (digitIterator.hasNext()) {
				Integer iter = TypeHelper.unbox(digitIterator.next(), int.class);

				res = Strings.concat(res, Ints.toString(iter.intValue()));
			}
		} finally {
			if (TypeHelper.is(digitIterator, IDisposable.class)) {
				((IDisposable) digitIterator).dispose();
			}
		}
		return res;
	}

}
