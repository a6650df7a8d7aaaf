/*
 * Holds six String identifiers for a document instance in a plain mutable holder; every field
 * starts null, and each setter stores its argument without any checks.
 */
package com.sap.bo.custom.element.toolkit;

public class DocumentInstanceInfo {
	
	private String instanceId;
	private String documentId;
	private String reportId;
	private String blockId;
	private String iref;
	private String uiref;

	public String getInstanceId() {
		return instanceId;
	}
	
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	
	public String getDocumentId() {
		return documentId;
	}
	
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
	
	public String getReportId() {
		return reportId;
	}
	
	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
	
	public String getBlockId() {
		return blockId;
	}
	
	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}
	
	/**
	 * This pair reads and writes iref, while the unique pair below uses the separate uiref field,
	 * so the two values must be set independently.
	 */
	public String getReferenceId() {
		return iref;
	}
	
	public void setReferenceId(String referenceId) {
		this.iref = referenceId;		
	}
	
	public String getUniqueReferenceId() {
		return uiref;
	}
	
	public void setUniqueReferenceId(String referenceId) {
		this.uiref = referenceId;		
	}
}
