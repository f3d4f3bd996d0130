/*
 * Sends the client's regulation answers to the server and then adds the chosen VAS product. The
 * regulation form arrives first through getVasRegulation and onVasRegulationsToDisplayReady, and
 * both returned lists are kept for setVasRegulations. Special regulations become one comma-joined
 * add-offer request and one disconnect request, and the remaining regulations go through
 * setVasRegulation. counterToCallAddVasOffer counts the three steps, with skipped steps counted at
 * once. When it reaches 3, the product offer itself is added.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.models.RegulationItem;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

/**
 * Sends the regulations the client confirmed to the server.
 * The special regulations are split in 2 lists: offers to add and offers to disconnect.
 * The rest of the regulations are sent through setVasRegulation.
 * <p>
 * The product offer itself is added only after all 3 steps are done.
 * <p>
 * how do we send the special ones?
 * <p>
 * *Special without reverse logic: status false will be translated to disconnect regulation.
 * *Special with reverse logic: status true will be translated to disconnect regulation.
 */
class VasRegulationInteracto implements VasWs.VasWsRegulationsListener {

    /**
     * Completed steps out of three: the add-offer step, the disconnect step and the regular
     * set-regulation step. The counter is never reset, so it only works for one confirmation per
     * instance.
     */
    private int counterToCallAddVasOffer = 0;
    private ArrayList<RegulationItem> regulationItemsToSendBackToServer;
    private ArrayList<VasRegulationItem> vasRegulationItemsPerliminary;

    private VasChosenProductFragment vasChosenProductFragment;
    private final VasWs vasWs;
    private VasPacakge vasProduct;
    private final String phone;


    /**
     * Registers this object for the regulation callbacks and the fragment for the add-offer
     * callback, so the final product add is reported to the fragment.
     */
    VasRegulationInteracto(VasChosenProductFragment vasChosenProductFragment, VasPacakge product, String phone) {
        this.vasChosenProductFragment = vasChosenProductFragment;

        vasProduct = product;
        this.phone = phone;
        vasWs = new VasWs(MainActivity.getInstance());
        vasWs.setVasWsRegulationsListener(this);
        vasWs.setVasAddOfferListener(vasChosenProductFragment);

    }

    /**
     * The loader shown here is hidden in onVasRegulationsToDisplayReady.
     */
    void getVasRegulation(VasPacakge product) {
        AppLoader.show();
        vasWs.getVasRegulationForm(product);

    }

    /**
     * Both lists are stored for setVasRegulations, which reads them without null checks. This
     * callback must therefore arrive before setVasRegulations is called.
     */
    @Override
    public void onVasRegulationsToDisplayReady(ArrayList<VasRegulationItem> VasRegulationItemsPerliminary, ArrayList<RegulationItem> regulationItemsToSendBackToServer) {
        AppLoader.hide();
        this.regulationItemsToSendBackToServer = regulationItemsToSendBackToServer;
        this.vasRegulationItemsPerliminary = VasRegulationItemsPerliminary;
        vasChosenProductFragment.setVasRegulationItems(VasRegulationItemsPerliminary);
    }


    void setVasRegulations() {
        AppLoader.show();

        ArrayList<VasRegulationItem> listOfspecialRegulations = new ArrayList<>();


        /**
         * the special regulations are sent as offers to add or disconnect, not as regular regulations:
         */
        for (int i = 0; i < vasRegulationItemsPerliminary.size(); i++) {
            if (isSpecialRegulation(vasRegulationItemsPerliminary.get(i)))
                listOfspecialRegulations.add(vasRegulationItemsPerliminary.get(i));
        }


        // With no special items, both offer steps are counted as done at once (+2), so only the
        // set-regulation callback is still needed to reach 3.
        if (listOfspecialRegulations.isEmpty()) {
            counterToCallAddVasOffer += 2;
        } else {
            // This must run before callSetRegulation, because that method removes the special
            // items from regulationItemsToSendBackToServer in place, and they could no longer be
            // matched afterwards.
            ArrayList<RegulationItem> listOfSpecialRegulationToSendToServer = convertPerliminaryToRegulationList(listOfspecialRegulations, regulationItemsToSendBackToServer);
            sendSpecialRegulationTOAddOrDisconnectOffer(listOfSpecialRegulationToSendToServer);
        }


        callSetRegulation();
    }

    private void callSetRegulation() {
        // Special items are removed from the stored list itself. The i-- keeps the index on the
        // element that shifted into the removed slot, so consecutive special items are not
        // skipped.
        for (int i = 0; i < regulationItemsToSendBackToServer.size(); i++) {
            if (isSpecialRegulation(regulationItemsToSendBackToServer.get(i))) {
                regulationItemsToSendBackToServer.remove(i);
                i--;
            }
        }

        vasWs.setVasRegulation(regulationItemsToSendBackToServer);
    }


    /**
     * Matches items by technical name. The result follows the order of perliminaryList, and every
     * server item with a matching name is added, so duplicate names produce duplicate entries.
     */
    private ArrayList<RegulationItem> convertPerliminaryToRegulationList(ArrayList<VasRegulationItem> perliminaryList, ArrayList<RegulationItem> regulationItems) {
        ArrayList<RegulationItem> refactoredaList = new ArrayList<>();
        for (int i = 0; i < perliminaryList.size(); i++) {
            for (int j = 0; j < regulationItems.size(); j++) {
                if (regulationItems.get(j).getTechnicalName().equals(perliminaryList.get(i).getTechnicalName()))
                    refactoredaList.add(regulationItems.get(j));
            }
        }
        return refactoredaList;
    }


    private void sendSpecialRegulationTOAddOrDisconnectOffer(ArrayList<RegulationItem> listOfspecialRegulationToSendToServer) {


        ArrayList<RegulationItem> listOfAddOfferRegulation = new ArrayList<>();
        ArrayList<RegulationItem> listOfdisconnectOfferRegulation = new ArrayList<>();


        for (int i = 0; i < listOfspecialRegulationToSendToServer.size(); i++) {
            boolean doesWeNeedTo_Disconnect;
            boolean isItReverseLogic = isReverseLogic(listOfspecialRegulationToSendToServer, i);

            // Example: isReversLogic "1" with status "true" gives disconnect. isReversLogic "0"
            // with status "false" also gives disconnect. Both values must be non-null, because
            // equals is called on them.
            if (isItReverseLogic) {
                //reverse logic: true = disconnect, false = add
                doesWeNeedTo_Disconnect = shouldAddOffer(listOfspecialRegulationToSendToServer, i);
            } else {
                //regular logic: true = add, false = disconnect
                doesWeNeedTo_Disconnect = !shouldAddOffer(listOfspecialRegulationToSendToServer, i);//doe we need to disconnect
            }
            //now we know which regulation we need to add and which regulation
            // we need to disconnect:

            if (doesWeNeedTo_Disconnect) {
                listOfdisconnectOfferRegulation.add(listOfspecialRegulationToSendToServer.get(i));
            } else {
                listOfAddOfferRegulation.add(listOfspecialRegulationToSendToServer.get(i));

            }
        }


        // An empty list sends no request, so its step is counted here instead of in a callback.
        // Without this the counter could not reach 3.
        if (listOfAddOfferRegulation.isEmpty()) {
            counterToCallAddVasOffer++;
        } else {
            sendSpecialToAddOrDisconnectOffer(listOfAddOfferRegulation, true);
        }


        if (listOfdisconnectOfferRegulation.isEmpty()) {
            counterToCallAddVasOffer++;
        } else {
            sendSpecialToAddOrDisconnectOffer(listOfdisconnectOfferRegulation, false);
        }

    }

    private void sendSpecialToAddOrDisconnectOffer(ArrayList<RegulationItem> listOfRegulation, boolean needToAddRegulation) {



        StringBuilder offerToAddOrDisconnect= new StringBuilder();

        //run over the list of regulation needed to send to server:
        for (int i = 0; i < listOfRegulation.size(); i++) {
            // Commas go only between IDs. Offer IDs 10, 20 and 30 become "10,20,30".
            if(i!=listOfRegulation.size()-1){
                offerToAddOrDisconnect.append(listOfRegulation.get(i).getOfferID());
                offerToAddOrDisconnect.append(",");

            }else{
                offerToAddOrDisconnect.append(listOfRegulation.get(i).getOfferID());

            }
        }




        // The add request passes no product and only the joined IDs. callAddOfferVas does the
        // reverse, passing the product and no IDs.
        if (needToAddRegulation) {
            vasWs.addOffer(null,"VAS",offerToAddOrDisconnect.toString(),phone);
        } else {
            vasWs.disconnectOfferRegulation(offerToAddOrDisconnect.toString());
        }

    }

    private boolean shouldAddOffer(ArrayList<RegulationItem> regulationItems, int i) {
        return regulationItems.get(i).getStatusVas().equals("true");
    }

    private boolean isReverseLogic(ArrayList<RegulationItem> regulationItemsToSendBackToServer, int i) {
        return regulationItemsToSendBackToServer.get(i).getIsReversLogic().equals("1");
    }

    private boolean isSpecialRegulation(VasRegulationItem vasRegulationItem) {
        return vasRegulationItem.getIsRegulationSpecialItem().equals("1");
    }

    private boolean isSpecialRegulation(RegulationItem vasRegulationItem) {
        return vasRegulationItem.getIsRegulationSpecialItem().equals("1");
    }

    @Override
    public void onVasSetRegulationDone(boolean isSuccess) {
        // On failure the counter is not advanced, so the product offer is never added.
        if (isSuccess) {
            counterToCallAddVasOffer++;
            shouldCallAddOffer(counterToCallAddVasOffer);
        }
    }

    @Override
    public void disconnectRegulationOfferDone() {
        counterToCallAddVasOffer++;
        shouldCallAddOffer(counterToCallAddVasOffer);
    }

    @Override
    public void addRegulationOfferDone() {
        counterToCallAddVasOffer++;
        shouldCallAddOffer(counterToCallAddVasOffer);
    }

    /**
     * The parameter shadows the field. The check is for exactly 3, so a count past 3 never
     * triggers the add again.
     */
    private void shouldCallAddOffer(int counterToCallAddVasOffer) {
        if (counterToCallAddVasOffer == 3)
            callAddOfferVas();
    }


    void callAddOfferVas() {
        vasWs.addOffer(vasProduct,"VAS",null,phone);
    }


}
