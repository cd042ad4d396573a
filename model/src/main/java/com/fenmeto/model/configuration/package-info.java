/**
 * Places this package's types in the Configuration namespace and namespace-qualifies their local
 * elements.
 */
@XmlSchema(namespace = "http://www.fenmeto.com/Configuration", elementFormDefault = XmlNsForm.QUALIFIED)
package com.fenmeto.model.configuration;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
