package com.zaltevio.TMT.Shared.UIComponents;

import com.zaltevio.TMT.AGTMTools.AGTMTools;

/**
 * What the main activity calls on each of its screens (fragments).
 */
public interface EzeFareUIFragment
{
    public enum FragmentTypes
    {
        Home, UsePasses, BuyPasses, PlanTrip, FindBus, FAQ, About, Ticket, Receipts, Registration, TwitterFeed, QRCodeData, TermsConditions, Feedback
    }

    public FragmentTypes GetType();

    // Called before the fragment is shown, with the arguments given to ShowFragment.
    public void PreInitialize(Object data);

    // Called once the fragment is the one shown.
    public void Initialize(Object data);

    public void Deinitialize();

    // True when the fragment handled the back press itself.
    public boolean GoBack();

    public void ResetView();

    public void onActivityResume();

    public void onActivityPause();

    public void onAGTMToolsEvent(AGTMTools.EventTypes eventType, Object data);

    public void onMinuteTimer();

    public boolean IsViewCreated();
}
