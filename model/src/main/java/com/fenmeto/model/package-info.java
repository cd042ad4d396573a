/**
 * Places the exam-data types in the ExamData namespace with qualified local elements.
 */
@XmlSchema(namespace = "http://www.fenmeto.com/ExamData", elementFormDefault = XmlNsForm.QUALIFIED)
package com.fenmeto.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
