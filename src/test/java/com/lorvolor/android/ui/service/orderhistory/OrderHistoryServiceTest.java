/*
 * Makes two purchases on one card, then reads them back through the order history service in three
 * forms: the older full history, the newer summary list, and one full order. A single listener
 * stores whichever list or order arrives in a shared reference, and each call is awaited before
 * the next. The checks cover newest-first ordering, totals including tax, the absence of line
 * items in the summary, and the line items of the detailed order.
 */
package com.lorvolor.android.ui.service.orderhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.lorvolor.android.core.domain.orderhistory.Order;
import com.lorvolor.android.core.domain.orderhistory.v2.OrderLineItem;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class OrderHistoryServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("ora@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsThePurchasesAndTheDetailsOfOne() throws Exception {
        String visa = support.addVisa();
        // First purchase: 4 × 2.50 = 10.00 of goods.
        String first = support.buy(visa, "[{\"description\":\"Apples\",\"unitPrice\":2.50,\"count\":4}]");
        // Second purchase: Bread gives no count, and Milk is 2 × 1.75. The detail check below
        // shows the missing count coming back as quantity 1.
        String second = support.buy(visa, "[{\"description\":\"Bread\",\"unitPrice\":3.25},{\"description\":\"Milk\",\"unitPrice\":1.75,\"count\":2}]");

        final AtomicReference<Object> received = new AtomicReference<Object>();
        OrderHistoryService service = UIServiceTestSupport.bind(OrderHistoryService.class);
        service.setOrderHistoryServiceListener(new OrderHistoryServiceListenerAdapter() {
            @Override
            public void onRetrieveOrderHistorySuccess(List<Order> deprecatedOrderList) {
                received.set(deprecatedOrderList);
            }

            @Override
            public void onRetrieveOrderSuccess(com.lorvolor.android.core.domain.orderhistory.v2.Order order) {
                received.set(order);
            }

            @Override
            public void onRetrieveOrderHistorySummarySuccess(List<com.lorvolor.android.core.domain.orderhistory.v2.Order> orderList) {
                received.set(orderList);
            }
        });

        service.retrieveOrderHistory();
        List<Order> history = (List<Order>) UIServiceTestSupport.await(received);
        assertEquals(2, history.size());
        // Orders come newest first, so the second purchase is at index 0.
        assertEquals(second, history.get(0).getOrderId());
        // 10.00 × 0.0625 = 0.625 of tax, so the total of 10.625 is expected as 10.63.
        assertEquals(first, history.get(1).getOrderId());
        // 10.00 of goods and 6.25% tax
        assertEquals(Double.valueOf(10.63), history.get(1).getOrderTotal());

        service.retrieveOrderHistorySummary();
        List<com.lorvolor.android.core.domain.orderhistory.v2.Order> summary =
                (List<com.lorvolor.android.core.domain.orderhistory.v2.Order>) UIServiceTestSupport.await(received);
        assertEquals(2, summary.size());
        assertEquals(second, summary.get(0).getOrderId());
        // The summary form lists orders without their line items, so even the two-line order
        // reports zero.
        assertEquals(0, summary.get(0).getOrderLineItems().size());

        service.retrieveOrder(second);
        com.lorvolor.android.core.domain.orderhistory.v2.Order order =
                (com.lorvolor.android.core.domain.orderhistory.v2.Order) UIServiceTestSupport.await(received);
        assertEquals("store-cm-001", order.getStoreId());
        assertNotNull(order.getOrderDateAsDate());
        // Subtotal traces as 3.25 + 2 × 1.75 = 6.75, without tax.
        assertEquals(Double.valueOf(6.75), order.getOrderAmount().getSubTotal());
        StringBuilder lines = new StringBuilder();
        for (OrderLineItem line : order.getOrderLineItems()) {
            // Builds one quantity x description = amount entry per line item. The amount is
            // appended as a Double, so 3.50 prints as 3.5.
            lines.append(line.getQuantity()).append(" x ").append(line.getDescription()).append(" = ").append(line.getAmount()).append(';');
        }
        assertEquals("1 x Bread = 3.25;2 x Milk = 3.5;", lines.toString());
    }
}
