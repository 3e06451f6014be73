package com.cyrivex;

/**
 * This carries all methods to read easily the progress marks.
 *
 */
public final class ProgressMarkers{
  /**
   * Returns the tag.
   * @return the tag
   */
  public static String tag(){return "F$__$_tag_$";}
  
  /**
   * Returns the key.
   * @return the key
   */
  public static String key(){return "K$__$_";}

  /**
   * Returns the mark when it starts iFrm 00.
   * @return the mark when it starts iFrm 00
   */
  public static String iFrm00Start(){return "I$00$_iFRM_00_Start";}
    /**
     * Returns the mark when it creates 'aP'.
     * @return the mark when it creates 'aP'
     */
    public static String createAp(){return "I$00$__create_aP";}
    /**
     * Returns the mark when 'aP' loads 'aPR'.
     * @return the mark when 'aP' loads 'aPR'
     */
    public static String loadAp(){return "I$00$__aP_load_aPR";}
      /**
       * Returns the mark when 'aPR' was loaded.
       * @return the mark when 'aPR' was loaded
       */
      public static String apRLoaded(){return "I$00$___aPR_loaded";}
      /**
       * Returns the mark when an exception occurred loading 'aPR'.
       * @return the mark when an exception occurred loading 'aPR'
       */
      public static String apRException(){return "I$00$___aPR_exception";}
    /**
     * Returns the mark when it creates 'spW'.
     * @return the mark when it creates 'spW'
     */
    public static String createSpw(){return "I$00$__create_spW";}
      /**
       * Returns the mark when 'spW' was invoked.
       * @return the mark when 'spW' was invoked
       */
      public static String spwInvoked(){return "I$00$___spW_invoked";}
      /**
       * Returns the mark when 'spW' is visible.
       * @return the mark when 'spW' is visible
       */
      public static String spwVisible(){return "I$00$___spW_visible";}
      /**
       * Returns the mark when an exception occurred creating 'spW'.
       * @return the mark when an exception occurred creating 'spW'
       */
      public static String spwException(){return "I$00$___spW_exception";}
    /**
     * Returns the mark when 'aP' loads 'appDR'.
     * @return the mark when 'aP' loads 'appDR'
     */
    public static String apLoadAppDr(){return "I$00$__aP_load_appDR";}
    /**
     * Returns the mark when 'appDR' was loaded.
     * @return the mark when 'appDR' was loaded
     */
    public static String appDrLoaded(){return "I$00$___appDR_loaded";}
    /**
     * Returns the mark when 'aP' loads 'uPR'.
     * @return the mark when 'aP' loads 'uPR'
     */
    public static String apLoadUpr(){return "I$00$__aP_load_uPR";}
    /**
     * Returns the mark when 'uPR' was loaded.
     * @return the mark when 'uPR' was loaded
     */
    public static String uprLoaded(){return "I$00$___uPR_loaded";}
    /**
     * Returns the mark when an exception occurred loading 'uPR'.
     * @return the mark when an exception occurred loading 'uPR'
     */
    public static String uprException(){return "I$00$___uPR_exception";}
    /**
     * Returns the mark when it changes the laf.
     * @return the mark when it changes the laf
     */
    public static String changeLaf(){return "I$00$__change_laf";}
    /**
     * Returns the mark when the laf change was invoked.
     * @return the mark when the laf change was invoked
     */
    public static String lafInvoked(){return "I$00$___laf_invoked";}
    /**
     * Returns the mark for the laf value.
     * @return the mark for the laf value
     */
    public static String lafValue(){return "I$00$___laf_value";}
    /**
     * Returns the mark when the laf was changed.
     * @return the mark when the laf was changed
     */
    public static String lafChanged(){return "I$00$___laf_changed";}
    /**
     * Returns the mark when an exception occurred changing the laf.
     * @return the mark when an exception occurred changing the laf
     */
    public static String lafException(){return "I$00$___laf_exception";}
    /**
     * Returns the mark when 'aP' loads 'mnP'.
     * @return the mark when 'aP' loads 'mnP'
     */
    public static String apLoadMnp(){return "I$00$__aP_load_mnP";}
    /**
     * Returns the mark when 'mnP' was loaded.
     * @return the mark when 'mnP' was loaded
     */
    public static String mnpLoaded(){return "I$00$___mnP_loaded";}
    /**
     * Returns the mark when an exception occurred loading 'mnP'.
     * @return the mark when an exception occurred loading 'mnP'
     */
    public static String mnpException(){return "I$00$___mnP_exception";}
    /**
     * Returns the mark when 'aP' creates 'dPT'.
     * @return the mark when 'aP' creates 'dPT'
     */
    public static String apCreateDpt(){return "I$00$__aP_create_dPT";}
    /**
     * Returns the mark when 'aP' creates 'dFT'.
     * @return the mark when 'aP' creates 'dFT'
     */
    public static String apCreateDft(){return "I$00$__aP_create_dFT";}
    /**
     * Returns the mark when 'aP' creates 'pFT'.
     * @return the mark when 'aP' creates 'pFT'
     */
    public static String apCreatePft(){return "I$00$__aP_create_pFT";}
    /**
     * Returns the mark when 'aP' creates 'nFT'.
     * @return the mark when 'aP' creates 'nFT'
     */
    public static String apCreateNft(){return "I$00$__aP_create_nFT";}
    /**
     * Returns the mark when 'aP' loads 'tRB'.
     * @return the mark when 'aP' loads 'tRB'
     */
    public static String apLoadTrb(){return "I$00$__aP_load_tRB";}
    /**
     * Returns the mark when 'tRB' was loaded.
     * @return the mark when 'tRB' was loaded
     */
    public static String trbLoaded(){return "I$00$___tRB_loaded";}
    /**
     * Returns the mark when an exception occurred loading 'tRB'.
     * @return the mark when an exception occurred loading 'tRB'
     */
    public static String trbException(){return "I$00$___tRB_exception";}
    /**
     * Returns the mark when iFrm 01 starts.
     * @return the mark when iFrm 01 starts
     */
    public static String iFrm01Start(){return"I$01$__iFRM_01_Start";}
    /**
     * Returns the mark when iFrm 01 was invoked.
     * @return the mark when iFrm 01 was invoked
     */
    public static String iFrm01Invoked(){return"I$01$___iFRM_01_invoked";}
    /**
     * Returns the mark when 'aP' inits 'btICN'.
     * @return the mark when 'aP' inits 'btICN'
     */
    public static String apInitBticn(){return "I$01$___aP_init_btICN";}
    /**
     * Returns the mark when it sets 'ttl'.
     * @return the mark when it sets 'ttl'
     */
    public static String setTtl(){return "I$01$___set_ttl";}
    /**
     * Returns the mark when 'aP' creates 'fwKY'.
     * @return the mark when 'aP' creates 'fwKY'
     */
    public static String apCreateFwky(){return "I$01$___aP_create_fwKY";}
    /**
     * Returns the mark when iFrm 01 is done.
     * @return the mark when iFrm 01 is done
     */
    public static String iFrm01Done(){return"I$01$__iFRM_01_Done";}
    /**
     * Returns the mark when an exception occurred in iFrm 01.
     * @return the mark when an exception occurred in iFrm 01
     */
    public static String iFrm01Exception(){
        // Like iFrm01Start and iFrm01Done, this mark has two underscores after "I$01$", while the
        // steps inside that block have three.
        return"I$01$__iFRM_01_Exception";
        
    }
    /**
     * The inner steps of this check share the longer prefix "I$00$00$", which selects them alone.
     * The start and done marks that enclose them carry only "I$00$".
     */
    public static String chkAprStStart(){return "I$00$__chkAPRST_Start";}
      /**
       * After the last "$", the number of underscores gives the depth. chkStart and chkDone have
       * one, the steps inside have two, and their outcomes have three.
       */
      public static String chkStart(){return "I$00$00$_start";}
      public static String setDirMdA(){return "I$00$00$__set_dir_mdA";}
      public static String setDirMdB(){return "I$00$00$__set_dir_mdB";}
      public static String createAbc(){return "I$00$00$__create_abc";}
      public static String abcCreated(){return "I$00$00$___abc_created";}
      public static String loadAbc(){return "I$00$00$__load_abc";}
      public static String abcLoaded(){return "I$00$00$___abc_loaded";}
      public static String setAbc(){return "I$00$00$__set_abc";}
      public static String abcDone(){return "I$00$00$___abc_done";}
      /**
       * Each dialog step here is a triple: a "_show" mark at depth two, followed by an "_invoked"
       * or "_exception" mark at depth three.
       */
      public static String abcExpShow(){return "I$00$00$__abcEXP_show";}
      public static String abcExpInvoked(){return "I$00$00$___abcEXP_invoked";}
      public static String abcExpException(){
          return "I$00$00$___abcEXP_exception";}
      public static String jrFlShow(){return "I$00$00$__jrFL_show";}
      public static String jrFlInvoked(){return "I$00$00$___jrFL_invoked";}
      public static String jrFlException(){return "I$00$00$___jrFL_exception";}
      public static String abcSvShow(){return "I$00$00$__abcSV_show";}
      public static String abcSvInvoked(){return "I$00$00$___abcSV_invoked";}
      public static String abcSvException(){
          return "I$00$00$___abcSV_exception";}
      public static String usrDrShow(){return "I$00$00$__usrDR_show";}
      public static String usrDrInvoked(){return "I$00$00$___usrDR_invoked";}
      public static String usrDrException(){
          return "I$00$00$___usrDR_exception";}
      public static String abcMsShow(){return "I$00$00$__abcMS_show";}
      public static String abcMsInvoked(){return "I$00$00$___abcMS_invoked";}
      public static String abcMsException(){
          return "I$00$00$___abcMS_exception";}
      public static String abcCrpShow(){return "I$00$00$__abcCRP_show";}
      public static String abcCrpInvoked(){return "I$00$00$___abcCRP_invoked";}
      public static String abcCrpException(){
          return "I$00$00$___abcCRP_exception";}
      public static String abcExcShow(){return "I$00$00$__abcEXC_show";}
      public static String abcExcInvoked(){return "I$00$00$___abcEXC_invoked";}
      /**
       * These abcEXC and jvVR marks are private, so only methods of this class can return them.
       */
      private static String abcExcException(){
          return "I$00$00$___abcEXC_exception";}
      private static String jvVrShow(){return "I$00$00$__jvVR_show";}
      private static String jvVrInvoked(){return "I$00$00$___jvVR_invoked";}
      private static String jvVrException(){
          return "I$00$00$___jvVR_exception";}
      public static String abcGrpShow(){return "I$00$00$__abcGRP_show";}
      public static String abcGrpInvoked(){return "I$00$00$___abcGRP_invoked";}
      public static String abcGrpException(){
          return "I$00$00$___abcGRP_exception";}
      /**
       * chkDone and chkException close the nested check. chkAprStDone below closes the enclosing
       * step at depth two.
       */
      public static String chkDone(){return "I$00$00$_done";}
      public static String chkException(){return "I$00$00$_exception";}
    public static String chkAprStDone(){return "I$00$__chkAPRST_Done";}
    public static String createSveClWdtLst(){
        return "I$00$__create_sveClWdtLst";}
    /**
     * This mark spells "ap" in lower case, unlike the "aP" in its siblings, so a case-sensitive
     * search for "aP_create" does not find it.
     */
    public static String apCreateCrTyMp(){return "I$00$__ap_create_crTYMP";}
    public static String createGuObMg(){return "I$00$__create_guOBMG";}
    public static String createAppDtVrs(){return "I$00$__create_appDTVRS";}
    public static String appDtVrs(){return "I$00$___appDTVRS";}
    public static String appDtVrsNotNull(){return "I$00$___appDTVRS_not_null";}
    public static String appDtVrsIntoAp(){return "I$00$___appDTVRS_into_aP";}
    public static String createAppDtCnv(){return "I$00$__create_appDTCNV";}
    public static String appDtCnvNotNull(){return "I$00$___appDTCNV_not_null";}
    public static String appDtCnvIntoAp(){return "I$00$___appDTCNV_into_aP";}
    public static String ipStart(){return "I$00$__iP_Start";}
    public static String ipInvoked(){return "I$00$__iP_invoked";}
    public static String ipDone(){return "I$00$__iP_Done";}
    public static String ipException(){return "I$00$__iP_exception";}
    public static String createAppDtMg(){return "I$00$__create_appDTMG";}
    public static String loadDtMgCmp(){return "I$00$__load_dtMGCMP";}
    public static String dtMgCmpLoaded(){return "I$00$___dtMGCMP_loaded";}
    public static String dtMgCmpException(){
        return "I$00$___dtMGCMP_exception";}
    public static String appDtMgNwFl(){return "I$00$__appDTMG_nwFL";}
    public static String nwFlDone(){return "I$00$___nwFL_done";}
    public static String nwFlException(){return "I$00$___nwFL_exception";}
    public static String appDtMgIntoAp(){return "I$00$__appDTMG_into_aP";}
    public static String iMnsStart(){return "I$00$__iMNS_Start";}
      public static String iMnsInvoked(){return "I$02$___iMNS_invoked";}
      public static String createMnAct(){return "I$02$___create_mnACT";}
      public static String mnActException(){
          return "I$02$____mnACT_exception";}
      public static String createMnItm(){return "I$02$___create_mnITM";}
      public static String mnItmException(){
          return "I$02$____mnITM_exception";}
      public static String createFmMnStr(){return "I$02$___create_fmMNSTR";}
      private static String fmMnStrException(){
          return "I$02$____fmMNSTR_exception";}
      public static String loadMnCmp(){return "I$02$___load_mnCMP";}
      public static String mnCmpLoaded(){return "I$02$____mnCMP_loaded";}
      public static String createMnStr(){return "I$02$___create_mnSTR";}
      public static String mnStrException(){
          return "I$02$____mnSTR_exception";}
      public static String mnStrCreated(){return "I$02$____mnSTR_created";}
      public static String mnStrInit(){return "I$02$____mnSTR_init";}
      public static String createOnShpSp(){return "I$02$___create_onSHPSP";}
      public static String onShpSpVisible(){
          return "I$02$____onSHPSP_visible";}
      public static String mnStrHdByNwOp(){return "I$02$___mnSTR_hdBYNWOP";}
    public static String iMnsDone(){return "I$02$__iMNS_Done";}
    public static String iMnsException(){return "I$02$__iMNS_exception";}
  /**
   * These two marks close the block that iFrm00Start opens, with the same group and the same
   * single underscore.
   */
  public static String iFrm00Exception(){return "I$00$_iFRM_00_exception";}
  public static String iFrm00Done(){return "I$00$_iFRM_00_Done";}
    /**
     * The "B" marks start here. Group 00 covers the start-up marks. Groups 01, 02 and 03 add the
     * name segments sWD, sCC and sJI.
     */
    private static String bFrm00Start(){
        return "B$00$_bFRM_00_Start";
    }
    private static String initThd(){return "B$00$__init_thd";}
    private static String threadInvoked(){return "B$00$___thd_invoked";}
    private static String threadDone(){return "B$00$___thd_done";}
    private static String threadException(){
        return "B$00$___thd_exception";}
      /**
       * The three "_started" marks name sWD, sCC and sJI in the same order as groups 01, 02 and 03
       * below.
       */
      private static String startThds(){return "B$00$__startTHDS";}
      private static String swdStarted(){return "B$00$___sWD_started";}
      private static String sccStarted(){return "B$00$___sCC_started";}
      private static String sjiStarted(){return "B$00$___sJI_started";}
    private static String bFrm00Done(){return "B$00$_bFRM_00_Done";}
    /**
     * Every mark in this block has "sWD$" after the group, so the prefix "B$01$sWD$" selects all
     * of them.
     */
    public static String swdStart(){return "B$01$sWD$_Start";}
    /**
     * The trailing space is part of the literal. Code that trims marks, or compares against a copy
     * without the space, will not match it. The same holds for swdUsvb, causedBy and the thdSts
     * marks.
     */
    public static String swdNwflg(){return "B$01$sWD$__nwFLG ";}
    public static String swdUsvb(){return "B$01$sWD$__usVB ";}
    public static String swdFstTmusr(){return "B$01$sWD$__fstTMUSR";}
    /**
     * swdCreateWd2 and swdCreateWd3 return this same text, and as literals they are the same
     * interned instance. Only the next mark (wD_invoked, uD_invoked or abcD_invoked) tells the
     * three apart.
     */
    public static String swdCreateWd(){return "B$01$sWD$__create_wD";}
    public static String wdInvoked(){return "B$01$sWD$___wD_invoked";}
    public static String wdCreated(){return "B$01$sWD$___wD_created";}
    public static String wdCloseSpw(){return "B$01$sWD$___wD_close_spW";}
    public static String wdShow(){return "B$01$sWD$___wD_show";}
    public static String wdDone(){return "B$01$sWD$___wD_done";}
    public static String wdException(){return "B$01$sWD$___wD_exception";}
    public static String wdCancelled(){return "B$01$sWD$___wD_cancelled";}
    public static String swdNotFstTmusr(){return "B$01$sWD$__notfstTMUSR";}
    public static String swdCreateWd2(){return "B$01$sWD$__create_wD";}
    public static String udInvoked(){return "B$01$sWD$___uD_invoked";}
    public static String udCreated(){return "B$01$sWD$___uD_created";}
    public static String udCloseSpw(){return "B$01$sWD$___uD_close_spW";}
    public static String udShow(){return "B$01$sWD$___uD_show";}
    public static String udDone(){return "B$01$sWD$___uD_done";}
    public static String udException(){return "B$01$sWD$___uD_exception";}
    public static String udCancelled(){return "B$01$sWD$___uD_cancelled";}
    public static String swdNwabc(){return "B$01$sWD$__nwABC";}
    public static String swdCreateWd3(){return "B$01$sWD$__create_wD";}
    public static String abcdInvoked(){return "B$01$sWD$___abcD_invoked";}
    public static String abcdCreated(){return "B$01$sWD$___abcD_created";}
    public static String abcdCloseSpw(){return "B$01$sWD$___abcD_close_spW";}
    public static String abcdShow(){return "B$01$sWD$___abcD_show";}
    public static String abcdDone(){return "B$01$sWD$___abcD_done";}
    public static String abcdException(){
        return "B$01$sWD$___abcD_exception";
    }
    private static String abcdCancelled(){return "B$01$sWD$___abcD_cancelled";}
    public static String swdSetDone(){return "B$01$sWD$__sWD_set_done";}
    public static String swdDone(){return "B$01$sWD$_Done";}
    /**
     * The sWD exception, ignore and throw marks are private, so only this class can produce them.
     */
    private static String swdException(){return "B$01$sWD$_Exception";}
    private static String swdIgnEXC(){return "B$01$sWD$__ignEXC";}
    private static String swdIgnEXC2(){return "B$01$sWD$__ignEXC2";}
    private static String swdThrwEXC(){return "B$01$sWD$__thrwEXC";}
    /**
     * Every mark in this block has "sCC$" after the group, so "B$02$sCC$" selects all of them.
     */
    public static String sccStart(){return "B$02$sCC$_Start";}
    public static String ldccStart(){return "B$02$sCC$_ldCC_Start";}
      public static String ldccInvoked(){return "B$02$sCC$__ldCC_invoked";}
        public static String fccStart(){return "B$02$sCC$__fCC_Start";}
        public static String createApPnl(){return "B$02$sCC$___create_apPNL";}
        /**
         * The apPNL outcome marks name only the outcome, such as "____created", and not apPNL.
         * They refer to apPNL only when read after the createApPnl mark.
         */
        public static String apPnlCreated(){return "B$02$sCC$____created";}
        public static String apPnlInit(){return "B$02$sCC$____init";}
        public static String apPnlIntoAp(){return "B$02$sCC$____into_AP";}
        public static String apPnlException(){return "B$02$sCC$____exception";}
        public static String createStPnl(){return "B$02$sCC$___create_stPNL";}
        public static String createStAre(){return "B$02$sCC$___create_stARE";}
        public static String createMnScr(){return "B$02$sCC$___create_mnSCR";}
        public static String createFlChs(){return "B$02$sCC$___create_flCHS";}
          public static String usDr(){return "B$02$sCC$____usDR";}
          public static String newFlChs1(){return "B$02$sCC$____new_flCHS1";}
          public static String newFlChs2(){return "B$02$sCC$____new_flCHS2";}
          public static String flChsNull(){return "B$02$sCC$____flCHS_null";}
          /**
           * flChsDone and flChsException return to depth three, the depth of createFlChs, although
           * the steps inside them use four.
           */
          public static String flChsDone(){return "B$02$sCC$___flCHS_Done";}
          public static String flChsException(){
              return "B$02$sCC$___flCHS_exception";
          }
        public static String enableFlChsAct(){
            return "B$02$sCC$___enable_flCHSACT";
        }
        public static String clsWndLst(){return "B$02$sCC$___clsWNDLST";}
        public static String mnsAppExp(){return "B$02$sCC$___mnsAPPEXP";}
        public static String setDsbActLst(){return "B$02$sCC$___setDSBACTLST";}
        public static String initFrm(){return "B$02$sCC$__initFRM";}
      public static String ldccDone(){return "B$02$sCC$_ldCC_Done";}
      public static String ldccException(){return "B$02$sCC$_ldCC_exception";}
    public static String sccSetDone(){return "B$02$sCC$_sCC_set_done";}
    public static String sccDone(){return "B$02$sCC$_Done";}
    
    private static String sccException(){return "B$02$sCC$_Exception";}
    private static String sccIgnEXC(){return "B$02$sCC$__ignEXC";}
    private static String sccIgnEXC2(){return "B$02$sCC$__ignEXC2";}
    private static String sccThrwEXC(){return "B$02$sCC$__thrwEXC";}
    
    /**
     * The sJI start mark is private, while chAppintStart and the marks after it are public.
     */
    private static String sjiStart(){return "B$03$sJI$_Start";}
    public static String chAppintStart(){
        return "B$03$sJI$_chAPPINT_Start";
    }
    public static String chJrint(){return "B$03$sJI$__chJRINT";}
    public static String sjiOpn(){return "B$03$sJI$___opn";}
    public static String sjiDone(){return "B$03$sJI$___done";}
    public static String sjiExc(){return "B$03$sJI$__sJI_exc";}
    public static String sjiExcUnknw(){return "B$03$sJI$__sJI_exc_unknw";}
    /**
     * The two set-done marks differ only in their last letter, A or B.
     */
    public static String sjiSetDoneA(){return "B$03$sJI$__sJI_set_doneA";}
    public static String sjiSetDoneB(){return "B$03$sJI$__sJI_set_doneB";}
    public static String chAppintDone(){return "B$03$sJI$_chAPPINT_Done";}
    private static String sjiDoneMark(){return "B$03$sJI$_Done";}
    private static String sjiExceptionMark(){return "B$03$sJI$_Exception";}
    private static String sjiIgnEXC(){return "B$03$sJI$__ignEXC";}
    private static String sjiIgnEXC2(){return "B$03$sJI$__ignEXC2";}
    private static String sjiThrwEXC(){return "B$03$sJI$__thrwEXC";}
    
    /**
     * The "B$00$xx$" marks form their own family. Those built from a thread argument put its text
     * between the subgroup and the name. For example, thdStsWd("T1") gives
     * "B$00$xx$00$T1$_thd_stsWD ", with a trailing space.
     */
    private static String thdStsChg(){
        return "B$00$xx$00_thdSTSCHG";
    }
    private static String getSts(){return "B$00$xx$00_get_sts";}
    private static String stsInvoked(){return "B$00$xx$00__sts_invoked";}
    private static String stsDone(){return "B$00$xx$00__sts_done";}
    private static String stsException(){return "B$00$xx$00__sts_exception";}
    private static String causedBy(){return "B$00$xx$00_caused_by ";}
    /**
     * String.valueOf(Object) writes "null" for a null argument, so ignrThdIntrp(null) gives
     * "B$00$xx$00$null$_ignrTHDINTRP" and does not throw. StringBuilder.append(Object) in the
     * methods below also writes "null".
     */
    private static String ignrThdIntrp(Object thd){
        return "B$00$xx$00$".concat(String.valueOf(thd)).concat("$_ignrTHDINTRP");}
    /**
     * Each call builds a new String, so compare these marks with equals, not ==. The no-argument
     * methods return string literals, which are the same interned instance on every call.
     */
    private static String thdStsWd(Object thd){
        return new StringBuilder("B$00$xx$00$").append(thd).
               append("$_thd_stsWD ").toString();}
    private static String thdStsCc(Object thd){
        return new StringBuilder("B$00$xx$00$").append(thd).
               append("$_thd_stsCC ").toString();}
    private static String thdStsJi(Object thd){
        return new StringBuilder("B$00$xx$00$").append(thd).
               append("$_thd_stsJI ").toString();}
    /**
     * Subgroup 01 holds the marks named for thread errors and interrupts. Subgroups 02 to 04
     * follow, with the thread segment in the same place.
     */
    private static String unexpThdErr(Object thd){
        return new StringBuilder("B$00$xx$01$").append(thd).
        append("$_unexpTHDERR").toString();}
    private static String intrrpThds(Object thd){
        return new StringBuilder("B$00$xx$01$").append(thd).
        append("$__intrrpTHDS").toString();}
    private static String thdIntrrpSwd(Object thd){
        return new StringBuilder("B$00$xx$01$").append(thd).
        append("$__thd_intrrpSWD").toString();}
    private static String thdIntrrpScc(Object thd){
        return new StringBuilder("B$00$xx$01$").append(thd).
        append("$__thd_intrrpSCC").toString();}
    private static String thdIntrrpSji(Object thd){
        return new StringBuilder("B$00$xx$01$").append(thd).
        append("$__thd_intrrpSJI").toString();}
    private static String invkAppExc(Object thd){
        return new StringBuilder("B$00$xx$01$").append(thd).
        append("$__invkAPPEXC").toString();}
    private static String noThdErr(Object thd){
        return new StringBuilder("B$00$xx$01$").append(thd).
        append("$_noTHDERR").toString();}
    private static String frmVisible(Object thd){
        return new StringBuilder("B$00$xx$02$").append(thd).
        append("$_FRM_visible").toString();}
    private static String jrErrInvkLtr(Object thd){
        return new StringBuilder("B$00$xx$02$").append(thd).
        append("$__jrERR_invkLTR").toString();}
    private static String noJarErr(Object thd){
        return new StringBuilder("B$00$xx$02$").append(thd).
        append("$_noJARERR").toString();}
    private static String frmNotVisible(Object thd){
        return new StringBuilder("B$00$xx$03$").append(thd).
        append("$_FRM_not_visible").toString();}
    private static String wdErr(Object thd){
        return new StringBuilder("B$00$xx$03$").append(thd).
        append("$__wdERR").toString();}
    private static String closeSpw(Object thd){
        return new StringBuilder("B$00$xx$03$").append(thd).
        append("$__close_spW").toString();}
    /**
     * This mark has the same suffix as thdIntrrpSji but subgroup 03 instead of 01. For a thread
     * text "T" they give "B$00$xx$03$T$__thd_intrrpSJI" and "B$00$xx$01$T$__thd_intrrpSJI".
     */
    private static String thdIntrrpSji2(Object thd){
        return new StringBuilder("B$00$xx$03$").append(thd).
        append("$__thd_intrrpSJI").toString();}
    private static String thdNoInterrpSji(Object thd){
        return new StringBuilder("B$00$xx$03$").append(thd).
        append("$__thd_no_interrpSJI").toString();}
    private static String exitFh(Object thd){
        return new StringBuilder("B$00$xx$03$").append(thd).
        append("$__exitFH").toString();}
    private static String okWdOkCc(Object thd){
        return new StringBuilder("B$00$xx$04$").append(thd).
        append("$_okWD_okCC").toString();}
    /**
     * closeSpw2 differs from closeSpw in its subgroup (04 against 03) and in having one underscore
     * before "close_spW" instead of two.
     */
    private static String closeSpw2(Object thd){
        return new StringBuilder("B$00$xx$04$").append(thd).
        append("$_close_spW").toString();}
    /**
     * frmNotVisible2 matches frmNotVisible except for the subgroup, 04 against 03. In the same
     * way, jrErrInvkLtr2 below uses 04 where jrErrInvkLtr uses 02.
     */
    private static String frmNotVisible2(Object thd){
        return new StringBuilder("B$00$xx$04$").append(thd).
        append("$_FRM_not_visible").toString();}
    private static String jrErrInvkLtr2(Object thd){
        return new StringBuilder("B$00$xx$04$").append(thd).
        append("$__jrERR_invkLTR").toString();}
    private static String stAppStart(Object thd){
        return new StringBuilder("B$00$xx$04$").append(thd).
        append("$_stAPP_Start").toString();}
    private static String stAppDone(Object thd){
        return new StringBuilder("B$00$xx$04$").append(thd).
        append("$_stAPP_Done").toString();}
    /**
     * These two marks have no thread segment, so they never equal what stAppStart or stAppDone
     * returns. stAppStart("T") gives "B$00$xx$04$T$_stAPP_Start", which is longer than
     * "B$00$xx$04$_stAPP_Start" by the thread text plus one "$".
     */
    public static String stAppStartMark(){return "B$00$xx$04$_stAPP_Start";}
    public static String stAppDoneMark(){return "B$00$xx$04$_stAPP_Done";}
    /**
     * thdStsChgDone belongs with thdStsChg in subgroup 00, but thdStsChg has no thread segment, so
     * the two do not share a prefix beyond "B$00$xx$00".
     */
    private static String thdStsChgDone(Object thd){
        return new StringBuilder("B$00$xx$00$").append(thd).
        append("$_thdSTSCHG_Done").toString();}
    /**
     * In the "A" marks, the start, done and exception marks share one underscore with the
     * first-level steps. Sub-steps use two.
     */
    public static String aStAppStart(){return "A$00$_stAPP_00_Start";}
    public static String aStAppInvoked(){return "A$00$_stAPP_invoked";}
      public static String createAbDlg(){return "A$00$_create_abDLG";}
        /**
         * isTrlExp is private, while the create, show and done marks of its sub-steps are public.
         */
        private static String isTrlExp(){return "A$00$_is_trlEXP";}
          public static String createTrlExp(){return "A$00$__create_trlEXP";}
          public static String trlExpShow(){return "A$00$__trlEXP_show";}
          public static String trlExpDone(){return "A$00$__trlEXP_done";}
        public static String pckFrm(){return "A$00$_pckFRM";}
          /**
           * The two pckFRM sub-step marks are private. pckFrmMcos2 below sits one level higher,
           * with a single underscore.
           */
          private static String pckFrmMcos(){return "A$00$__pckFRM_mcOS";}
          private static String pckFrmNonmcos(){
              return "A$00$__pckFRM_nonmcOS";}
        public static String isNoTrl(){return "A$00$_is_notrl";}
          public static String createNotrlAct(){
              return "A$00$__create_notrlACT";}
          public static String notrlActShow(){return "A$00$__notrlACT_show";}
          public static String notrlActDone(){return "A$00$__notrlACT_done";}
        public static String isTrl(){return "A$00$_is_trl";}
        public static String createTrlAct(){return "A$00$__create_trlACT";}
        public static String trlActShow(){return "A$00$__trlACT_show";}
        public static String trlActDone(){return "A$00$__trlACT_done";}
        public static String isFtUsr(){return "A$00$_is_ftUSR";}
          public static String createFtUsrTtr(){
              return "A$00$__create_ftUSRTTR";}
          public static String ftUsrTtrShow(){return "A$00$__ftUSRTTR_show";}
          public static String ftUsrTtrDone(){return "A$00$__ftUSRTTR_done";}
          private static String createFtUsrAct(){
              return "A$00$__create_ftUSRACT";}
          private static String ftUsrActShow(){return "A$00$__ftUSRACT_show";}
          private static String ftUsrActDone(){return "A$00$__ftUSRACT_done";}
        public static String isNotFt(){return "A$00$_is_notFT";}
        public static String isFtUpd(){return "A$00$_is_ftUPD";}
        public static String createFtUpMsg(){return "A$00$__create_ftUPMSG";}
        public static String ftUpMsgShow(){return "A$00$__ftUPMSG_show";}
        public static String ftUpMsgDone(){return "A$00$__ftUPMSG_done";}
        public static String isTpOdy(){return "A$00$_is_tpODY";}
          private static String createTpOdy(){return "A$00$__create_tpODY";}
          private static String tpOdyShow(){return "A$00$__tpODY_show";}
          private static String tpOdyDone(){return "A$00$__tpODY_done";}
        public static String opnLstFlst(){return "A$00$_opnLSTFLST";}
      public static String frmNonCrtCmp(){
          return "A$00$_frmNONCRTCMP";}
      private static String pckFrmMcos2(){
          return "A$00$_pckFRM_mcOS2";}
    public static String aStAppDone(){return "A$00$_stAPP_00_Done";}
   
    /**
     * The start, done and exception marks share the prefix "A$00$_stAPP_00_". aStAppInvoked lacks
     * the "_00" part, so that prefix does not select it.
     */
    public static String aStAppException(){return "A$00$_stAPP_00_exception";}

  
}
