/*
 * Row record for the more menu: display text, an int icon id, the entry kind from MoreMenuTypes,
 * and a selection flag.
 */
package com.zaltevio.TMT.Shared.UIComponents;

public class MoreMenuListRowData
{
    public String Text;
    public int IconId;
    public MoreMenuTypes Type;
    public boolean Selected;

    public enum MoreMenuTypes
    {
        About,
        FAQ,
        Language,
        Receipts,
        QRCodeData,
        Registration,
        Rider,
        TermsConditions,
        Feedback
    }
}
