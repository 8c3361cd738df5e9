/*
 * Describes one authenticator's metadata as a mutable bean: identifying strings, protection and
 * algorithm codes, attachment and verification hints, transaction-confirmation display settings,
 * and lists of attestation types, extension IDs, supported versions and PNG display
 * characteristics. Each getter returns its field and each setter replaces it, with no checks or
 * copying, so the lists are shared with whoever set them. Wrapper types let an unset value stay
 * null, except the second-factor flag, which is held as a primitive.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.metadata.DisplayPNGCharacteristicsDescriptor;

import java.util.List;

public class Authenticator {

    /**
     * Plain strings stored as given; no format or length check is done here.
     */
    private String aaid
            , assertionScheme
            , description
            , icon
            , title;

    /**
     * Short wrappers rather than short, so a code that was never set reads back as null instead of
     * 0.
     */
    private Short authenticationAlgorithm
            , keyProtection
            , matcherProtection
            , tcDisplay;


    /**
     * Integer wrappers for the same reason; an unset hint or verification value reads back as
     * null.
     */
    private Integer attachmentHint, userVerification;

    /**
     * Stored independently of the tcDisplay code; nothing here ties the content type to the
     * display flags.
     */
    private String tcDisplayContentType;


    /**
     * Primitive behind Boolean accessors: it defaults to false until set, and the getter boxes it.
     */
    private boolean isSecondFactorOnly;

    /**
     * The three lists are stored by reference; changes a caller makes to the passed list show
     * through the getters.
     */
    private List<Short> attestationTypes;
    private List<String> supportedExtensionIDs;
    private List<Version> supportedUAFVersions;

    /**
     * One descriptor per supported PNG display mode, kept in the order the setter's list had.
     */
    private List<DisplayPNGCharacteristicsDescriptor> tcDisplayPNGCharacteristics;

    public String getAaid() {
        return aaid;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public Integer getAttachmentHint() {
        return attachmentHint;
    }

    public List<Short> getAttestationTypes() {
        return attestationTypes;
    }

    public Short getAuthenticationAlgorithm() {
        return authenticationAlgorithm;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Boxes the primitive field, so the result is never null even when the flag was never set.
     */
    public Boolean getIsSecondFactorOnly() {
        return isSecondFactorOnly;
    }

    public Short getKeyProtection() {
        return keyProtection;
    }

    public Short getMatcherProtection() {
        return matcherProtection;
    }

    public List<String> getSupportedExtensionIDs() {
        return supportedExtensionIDs;
    }

    public List<Version> getSupportedUAFVersions() {
        return supportedUAFVersions;
    }

    public Short getTcDisplay() {
        return tcDisplay;
    }

    public String getTcDisplayContentType() {
        return tcDisplayContentType;
    }

    public List<DisplayPNGCharacteristicsDescriptor> getTcDisplayPNGCharacteristics() {
        return tcDisplayPNGCharacteristics;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUserVerification() {
        return userVerification;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public void setAttachmentHint(Integer attachmentHint) {
        this.attachmentHint = attachmentHint;
    }

    public void setAttestationTypes(List<Short> attestationTypes) {
        this.attestationTypes = attestationTypes;
    }

    public void setAuthenticationAlgorithm(Short authenticationAlgorithm) {
        this.authenticationAlgorithm = authenticationAlgorithm;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The argument is unboxed into the primitive field, so it must not be null; a null argument
     * throws NullPointerException.
     */
    public void setIsSecondFactorOnly(Boolean isSecondFactorOnly) {
        this.isSecondFactorOnly = isSecondFactorOnly;
    }

    public void setKeyProtection(Short keyProtection) {
        this.keyProtection = keyProtection;
    }

    public void setMatcherProtection(Short matcherProtection) {
        this.matcherProtection = matcherProtection;
    }

    public void setSupportedExtensionIDs(List<String> supportedExtensionIDs) {
        this.supportedExtensionIDs = supportedExtensionIDs;
    }

    public void setSupportedUAFVersions(List<Version> supportedUAFVersions) {
        this.supportedUAFVersions = supportedUAFVersions;
    }

    public void setTcDisplay(Short tcDisplay) {
        this.tcDisplay = tcDisplay;
    }

    public void setTcDisplayContentType(String tcDisplayContentType) {
        this.tcDisplayContentType = tcDisplayContentType;
    }

    public void setTcDisplayPNGCharacteristics(List<DisplayPNGCharacteristicsDescriptor> tcDisplayPNGCharacteristics) {
        this.tcDisplayPNGCharacteristics = tcDisplayPNGCharacteristics;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserVerification(Integer userVerification) {
        this.userVerification = userVerification;
    }
}
