// badge component: no behaviour
