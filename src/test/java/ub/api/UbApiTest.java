package ub.api;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Friend;
import net.runelite.api.FriendContainer;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ub.TestHost;
import ub.UbRuntime;
import ub.log.UbLog;

class UbApiTest {

    private static final WorldPoint HOME = new WorldPoint(3222, 3218, 0);
    private final List<Integer> widgets = new ArrayList<>();
    private final StringBuilder typed = new StringBuilder();
    private final KeyAdapter keys = new KeyAdapter() {
        @Override
        public void keyTyped(KeyEvent e) { typed.append(e.getKeyChar()); }

        @Override
        public void keyPressed(KeyEvent e) { if (e.getKeyCode() == KeyEvent.VK_ENTER) typed.append('|'); }
    };
    private Client client;
    private GameObject ring;

    @BeforeEach
    void setUp() throws Exception {
        client = TestHost.get(Client.class);
        client.setGameState(GameState.LOGGED_IN);
        client.setLocalPlayer(new Player("Tester", HOME));
        def(1277, "Bronze sword", "Wield", "Drop");
        def(1171, "Wooden shield", "Wear", "Drop");
        def(1059, "Leather gloves", "Wear", "Drop");
        def(1061, "Leather boots", "Wear", "Drop");
        def(841, "Shortbow", "Wield", "Drop");
        def(303, "Small fishing net", "Use", "Drop");
        Item[] worn = new Item[14];
        worn[3] = new Item(1277, 1);
        worn[5] = new Item(1171, 1);
        worn[9] = new Item(1059, 1);
        worn[10] = new Item(1061, 1);
        client.setItemContainer(InventoryID.EQUIPMENT, new ItemContainer(worn));
        client.setItemContainer(InventoryID.INVENTORY, new ItemContainer(new Item(303, 1), new Item(841, 1)));
        client.setFriendContainer(new FriendContainer(new Friend("Alice", 302), new Friend("Bob", 0)));
        ObjectComposition base = new ObjectComposition("null");
        base.setImpostor(new int[] {29560}, new ObjectComposition("Fairy ring", "Zanaris", "Configure"));
        client.setObjectDefinition(29495, base);
        ring = new GameObject(29495, new WorldPoint(3224, 3218, 0));
        client.getTileObjects().add(ring);
        for (int id : new int[] {25362432, 25362452, 9764864, 786503, 786507}) widget(id, "Remove");
        widget(35913791, "Worn Equipment");
        widget(28114958, "Add friend");
        widget(28114960, "Delete Friend");
        client.getCanvas().addKeyListener(keys);
    }

    @AfterEach
    void tearDown() {
        client.getCanvas().removeKeyListener(keys);
        widgets.forEach(client::removeWidget);
        for (InventoryID id : InventoryID.values()) client.setItemContainer(id, null);
        client.setFriendContainer(new FriendContainer());
        client.getTileObjects().clear();
        client.setRealSkillLevel(Skill.FISHING, 1);
        client.setGameState(GameState.LOGIN_SCREEN);
    }

    @Test
    void equipmentListsWornItemsAndSumsBonuses() {
        assertEquals("[Bronze sword x 1, Wooden shield x 1, Leather gloves x 1, Leather boots x 1]",
                Equipment.all().toString());
        assertEquals(List.of(9, 10), List.of(Equipment.getGloves().getSlot(), Equipment.getBoots().getSlot()));
        Equipment.Bonuses b = Equipment.bonuses();
        assertEquals(List.of(4, 6, 5, 4), List.of(b.astab, b.dstab, b.str, b.aspeed));
    }

    @Test
    void unequipClicksTheSlotCellOrTheBankCellAndEquipUsesTheInventory() {
        int mark = calls().size();
        assertTrue(Equipment.unequip(Slot.SHIELD));
        assertTrue(Mouse.history().get(Mouse.history().size() - 1).contains("Remove Wooden shield"));
        widget(786445);
        assertTrue(Equipment.unequip("gloves"));
        assertTrue(Equipment.equip("shortbow"));
        assertFalse(Equipment.equip("fishing net"), "not wearable");
        assertFalse(Equipment.equip("dragon"), "missing");
        client.removeWidget(786445);
        client.getWidget(25362432).setHidden(true);
        assertFalse(Equipment.unequip(Slot.WEAPON), "tab closed: opens it first");
        assertEquals(List.of("Remove 25362452 1", "Remove 786507 1", "Wield 9764864 1 slot 1",
                "Worn Equipment 35913791 1"), since(mark));
    }

    @Test
    void widgetClicksMatchActionsCaseInsensitively() {
        int mark = calls().size();
        widget(1000, "Look", null, "Push");
        assertTrue(Widgets.click(1000, "push"));
        assertTrue(Widgets.click(1000, null));
        assertFalse(Widgets.click(1000, "Pull"));
        client.getWidget(1000).setHidden(true);
        assertFalse(Widgets.click(1000, "Push"));
        assertFalse(Widgets.click(999, "Push"));
        assertEquals(List.of("push 1000 3", "Look 1000 1"), since(mark));
        assertEquals(-1, Inventory.actionIndex(null, "Push"));
    }

    @Test
    void friendsFindAndClickAndType() {
        assertEquals(List.of("Alice", "Bob"), Friends.getNames());
        assertEquals(2, Friends.getCount());
        assertTrue(Friends.isOnline("aLiCe"));
        assertEquals(302, Friends.getWorld("ALICE"));
        assertFalse(Friends.isOnline("bob"));
        int mark = calls().size();
        assertTrue(Friends.add("Alice"), "already a friend: no click");
        assertTrue(Friends.add("Carol"));
        assertTrue(Friends.remove("Bob"));
        assertTrue(Friends.sendMessage("Alice", "hi"));
        assertEquals(List.of("Add Friend 28114958 1", "Delete Friend 28114960 1"), since(mark));
        assertEquals("Carol|Bob|/msg Alice hi|", typed.toString());
        client.removeWidget(28114958);
        assertFalse(Friends.add("Dave"));
    }

    @Test
    void entityNamesAndMeasures() {
        assertEquals("Tester", Entity.nameOf(client.getLocalPlayer()));
        assertEquals("Fairy ring", Entity.nameOf(ring));
        assertTrue(Entity.nameContains(ring, "FAIRY"));
        assertNull(Entity.nameOf("a string"));
        assertEquals(2, Entity.distance(ring));
        assertEquals(Integer.MAX_VALUE, Entity.distance(new GameObject(29495, new WorldPoint(3224, 3218, 1))));
        client.setLocalPlayer(null);
        assertEquals(Integer.MAX_VALUE, Entity.distance(ring));
    }

    @Test
    void fishingRecommendsByLevelAndBanksBySpot() {
        client.setRealSkillLevel(Skill.FISHING, 25);
        Fishing.Site site = Fishing.recommend(null);
        assertEquals(Fishing.Fish.TROUT, site.fish);
        assertEquals(new WorldPoint(3104, 3424, 0), Fishing.fishSpot(site).tile);
        assertEquals("Edgeville Bank", Fishing.bankFor(Fishing.fishSpot(site)).name);
        Fishing.Site low = Fishing.recommend(new Fishing.Stats(10), Fishing.Fish.LOBSTER);
        assertEquals("SHRIMP Lumbridge swamp nets", low.fish + " " + low.place.name);
        assertEquals("Draynor nets", Fishing.placeOf("DRAYNOR").name);
        assertNull(Fishing.placeOf("Varrock"));
        for (Fishing.Place p : Fishing.places(new Fishing.Stats(99))) {
            assertNotNull(p.spot(), p.name);
            assertNotNull(p.bankSpot(), p.bank);
        }
    }

    @Test
    void fairyRingOpensThenDialsOverFourCalls() {
        int mark = calls().size();
        assertTrue(FairyRing.travel("bks"));
        Client.MenuCall open = calls().get(mark);
        assertEquals(List.of(MenuAction.GAME_OBJECT_SECOND_OPTION, 3224, 29495),
                List.of(open.action, open.param0, open.id));
        for (int id = 26083334; id <= 26083354; id++) widget(id, "Turn");
        assertTrue(FairyRing.travel("BKS"));
        assertTrue(FairyRing.travel("CIP"), "a new code restarts at the first dial");
        for (int i = 0; i < 4; i++) assertTrue(FairyRing.travel("BKS"));
        assertEquals(List.of(26083335, 26083336, 26083335, 26083340, 26083345, 26083354),
                calls().subList(mark + 1, calls().size()).stream().map(c -> c.param1).collect(Collectors.toList()));
        assertFalse(FairyRing.travel("BK"));
        assertFalse(FairyRing.travel("BKX"));
        List<String> log = UbLog.lines().stream().filter(l -> l.contains("fairy ring")).collect(Collectors.toList());
        assertTrue(log.get(log.size() - 2).contains("need 3 letters") && log.get(log.size() - 1).contains("A-D"));
    }

    @Test
    void bankKeepsItsItemsAfterClosingOnlyWhileRetained() throws Exception {
        UbRuntime runtime = TestHost.get(UbRuntime.class);
        client.setItemContainer(InventoryID.BANK, new ItemContainer(new Item(995, 100)));
        widget(786445);
        Bank.update();
        assertEquals(List.of(995), Bank.items().stream().map(GameItem::getId).collect(Collectors.toList()));
        runtime.setFlag("retainBank", true);
        client.removeWidget(786445);
        Bank.update();
        assertEquals(1, Bank.items().size());
        runtime.setFlag("retainBank", false);
        Bank.update();
        assertTrue(Bank.items().isEmpty());
    }

    private List<Client.MenuCall> calls() { return UbApi.call(client::getMenuCalls); }

    private List<String> since(int mark) {
        return calls().subList(mark, calls().size()).stream().map(c -> c.option + " " + c.param1 + " " + c.id
                + (c.param0 >= 0 ? " slot " + c.param0 : "")).collect(Collectors.toList());
    }

    private void def(int id, String name, String... actions) {
        client.setItemDefinition(new ItemComposition(id, name, actions));
    }

    private void widget(int id, String... actions) {
        Widget w = new Widget(id, 20, 20, 30, 30);
        w.setActions(actions);
        client.setWidget(w);
        widgets.add(id);
    }
}
