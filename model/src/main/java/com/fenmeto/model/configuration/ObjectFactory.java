/*
 * Registers with JAXB the global configuration root element in the configuration namespace and
 * wraps a Configuration value as that element.
 */
package com.fenmeto.model.configuration;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	private static final QName _Configuration_QNAME = new QName(
			"http://www.fenmeto.com/Configuration", "configuration");

	public ObjectFactory() {
	}

	@XmlElementDecl(namespace = "http://www.fenmeto.com/Configuration", name = "configuration")
	public JAXBElement<Configuration> createConfiguration(Configuration value) {
		// Passing null as the scope makes this a global element declaration.
		return new JAXBElement<Configuration>(_Configuration_QNAME,
				Configuration.class, null, value);
	}

}
