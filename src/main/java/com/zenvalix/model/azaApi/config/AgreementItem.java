package com.zenvalix.model.azaApi.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** One agreement to accept (loyalty programme, social sign-in), with an optional input such as a phone. */
public class AgreementItem implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("label")
    private List<SuperRichText> label;
    @SerializedName("isRequired")
    private boolean isRequired;
    @SerializedName("isUserAccepted")
    private boolean isUserAccepted;
    @SerializedName("input")
    private AgreementInput input;
    /** Set when a required agreement was left unaccepted. */
    public transient boolean errorSet;

    public String getId() { return id; }
    public List<SuperRichText> getLabel() { return label; }
    public boolean isRequired() { return isRequired; }
    public boolean isUserAccepted() { return isUserAccepted; }
    public void setUserAccepted(boolean accepted) { isUserAccepted = accepted; }
    public AgreementInput getInput() { return input; }
    public boolean isErrorSet() { return errorSet; }
    public void setErrorSet(boolean value) { errorSet = value; }
}
