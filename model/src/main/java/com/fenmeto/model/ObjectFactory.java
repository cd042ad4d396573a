/*
 * Registers with JAXB the global root element of the exam-data namespace and wraps an ExamData
 * value as that element.
 */
package com.fenmeto.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	private static final QName _ExamData_QNAME = new QName(
			"http://www.fenmeto.com/ExamData", "root");
	
	public ObjectFactory() {
	}

	@XmlElementDecl(namespace = "http://www.fenmeto.com/ExamData", name = "root")
	public JAXBElement<ExamData> createExamData(ExamData value) {
		// A null scope marks this as a global element declaration rather than one local to a type.
		return new JAXBElement<ExamData>(_ExamData_QNAME, ExamData.class,
				null, value);
	}

}
